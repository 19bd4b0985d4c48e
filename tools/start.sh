#!/bin/bash
# The start command: starts the football API and tips site replacements on loopback, runs the app
# under Robolectric from SplashActivity with the Firestore seed (StartApp prints the screen's texts
# and saves target/start-screen.png), then stops the servers.
set -e
cd "$(dirname "$0")/.."
python3 stubs/api/server.py --port 8081 & API=$!
python3 stubs/tips/server.py --port 8082 & TIPS=$!
trap 'kill $API $TIPS' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dfootzone.firestore.seed="$PWD/stubs/firestore-seed.json"
