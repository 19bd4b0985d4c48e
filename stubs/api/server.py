"""Replacement for the football data API that the app's ApiService calls (the real service can't
be reached here). It serves, on 127.0.0.1 only, what the app asks for, computing each answer
from the request and one small made-up data file (data.json beside this file):
countries, leagues of a country, rounds and the current round, fixtures by round, the next N
fixtures, head to head, events, statistics, standings and top scorers (from the finished fixtures
and their goal events), a league's teams and a team's squad. Fixture times are hour offsets from
now in the data, so finished (FT) and coming (NS) fixtures stay true on any day; a fixture's score
is counted from its goal events. The API key header is accepted and not checked.

Usage: python3 stubs/api/server.py --port 8081 [--data stubs/api/data.json]
"""
import argparse
import json
import os
import time
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = {}


def hour_base():
    # Kick-offs are whole hours from the start of the current hour.
    now = int(time.time())
    return now - now % 3600


def kickoff(f):
    return hour_base() + f["offset_hours"] * 3600


def finished(f):
    return kickoff(f) <= time.time()


def team_of(player_id):
    return DATA["players"][player_id]["team"]


def goals(f, upto=200):
    """Goals of (home, away) counted from the goal events up to minute upto; None if not played."""
    if not finished(f):
        return None, None
    home = away = 0
    for e in f.get("events", []):
        if e["type"] != "Goal" or e["min"] > upto or e["detail"] == "Missed Penalty":
            continue
        for_home = team_of(e["player"]) == f["home"]
        if e["detail"] == "Own Goal":
            for_home = not for_home
        if for_home:
            home += 1
        else:
            away += 1
    return home, away


class Handler(BaseHTTPRequestHandler):
    def url(self, rel):
        return "http://%s/%s" % (self.headers.get("Host", self.server.host), rel)

    def team(self, tid):
        t = DATA["teams"][tid]
        return {"id": tid, "name": t["name"], "logo": self.url("img/team_%d.png" % tid)}

    def league(self, lg, season=None):
        d = {"id": lg["id"], "name": lg["name"], "type": lg["type"], "country": lg["country"],
             "logo": self.url("img/league_%d.png" % lg["id"])}
        if season is not None:
            d["season"] = season
        return d

    def country(self, c):
        flag = self.url("img/%s.png" % c["code"].lower()) if c["code"] else None
        return {"name": c["name"], "code": c["code"], "flag": flag}

    def fixture(self, f):
        ts = kickoff(f)
        done = finished(f)
        h, a = goals(f)
        hh, ha = goals(f, 45)
        home, away = self.team(f["home"]), self.team(f["away"])
        home["winner"], away["winner"] = (h > a, a > h) if done and h != a else (None, None)
        venue = DATA["teams"][f["home"]]
        lg = self.league(DATA["leagues"][f["league"]], f["season"])
        lg["round"] = f["round"]
        none = {"home": None, "away": None}
        return {
            "fixture": {
                "id": f["id"], "referee": None, "timezone": "UTC",
                "date": datetime.fromtimestamp(ts, timezone.utc).isoformat(), "timestamp": ts,
                "venue": {"name": venue.get("venue"), "city": venue.get("city")},
                "status": {"long": "Match Finished", "short": "FT", "elapsed": 90} if done
                else {"long": "Not Started", "short": "NS", "elapsed": None},
                "round": f["round"]},
            "league": lg,
            "teams": {"home": home, "away": away},
            "goals": {"home": h, "away": a},
            "score": {"halftime": {"home": hh, "away": ha}, "fulltime": {"home": h, "away": a},
                      "extratime": none, "penalty": none}}

    # --- plain paths, answered as {"results": N, "response": [...]} ---

    def countries(self, q):
        return [self.country(c) for c in DATA["countries"]]

    def leagues(self, q):
        wanted = q.get("country", "").lower()
        current = q.get("current", "").lower() == "true"
        by_name = {c["name"]: c for c in DATA["countries"]}
        out = []
        for lg in DATA["leagues"].values():
            c = by_name[lg["country"]]
            if wanted and wanted not in (c["name"].lower(), (c["code"] or "").lower()):
                continue
            seasons = [s for s in lg["seasons"] if s["current"] or not current]
            if seasons:
                out.append({"league": self.league(lg), "country": self.country(c),
                            "seasons": [{"year": s["year"], "current": s["current"]} for s in seasons]})
        return out

    def select(self, q):
        """Fixtures of the league and season in q (either may be absent), by kick-off time."""
        fs = [f for f in DATA["fixtures"]
              if ("league" not in q or str(f["league"]) == q["league"])
              and ("season" not in q or str(f["season"]) == q["season"])]
        return sorted(fs, key=kickoff)

    def fixtures(self, q):
        fs = self.select(q)
        if "round" in q:
            fs = [f for f in fs if f["round"] == q["round"]]
        if "next" in q:
            fs = [f for f in fs if not finished(f)][:int(q["next"])]
        return [self.fixture(f) for f in fs]

    def rounds(self, q):
        if "league" not in q or "season" not in q:
            return []
        fs = self.select(q)
        rounds = []
        for f in fs:
            if f["round"] not in rounds:
                rounds.append(f["round"])
        if q.get("current", "").lower() == "true" and rounds:
            coming = [f for f in fs if not finished(f)]
            return [coming[0]["round"] if coming else rounds[-1]]
        return rounds

    def head_to_head(self, q):
        try:
            pair = {int(t) for t in q.get("h2h", "").split("-")}
        except ValueError:
            return []
        return [self.fixture(f) for f in self.select({}) if {f["home"], f["away"]} == pair]

    def played(self, fixture_id):
        return next((f for f in DATA["fixtures"] if str(f["id"]) == fixture_id and finished(f)), None)

    def events(self, q):
        f = self.played(q.get("fixture"))
        out = []
        for e in sorted(f.get("events", []) if f else [], key=lambda e: e["min"]):
            p = DATA["players"][e["player"]]
            assist = DATA["players"].get(e.get("assist"))
            out.append({"time": {"elapsed": e["min"], "extra": None}, "team": self.team(p["team"]),
                        "player": {"id": p["id"], "name": p["name"]},
                        "assist": {"id": assist["id"], "name": assist["name"]} if assist
                        else {"id": None, "name": None},
                        "type": e["type"], "detail": e["detail"], "comments": None})
        return out

    def statistics(self, q):
        f = self.played(q.get("fixture"))
        if not f or "stats" not in f:
            return []
        out = []
        for tid, values in zip((f["home"], f["away"]), f["stats"]):
            stats = [{"type": t, "value": v} for t, v in zip(DATA["statistic_types"], values)]
            for card in ("Yellow Card", "Red Card"):
                n = sum(1 for e in f.get("events", [])
                        if e["type"] == "Card" and e["detail"] == card and team_of(e["player"]) == tid)
                # The API sends null rather than 0 for a count with nothing in it.
                stats.append({"type": card + "s", "value": n or None})
            out.append({"team": self.team(tid), "statistics": stats})
        return out

    def season_league(self, q):
        lg = DATA["leagues"].get(int(q["league"])) if q.get("league", "").isdigit() else None
        if lg and any(str(s["year"]) == q.get("season") for s in lg["seasons"]):
            return lg
        return None

    def standings(self, q):
        lg = self.season_league(q)
        if not lg:
            return []
        played = [f for f in self.select(q) if finished(f)]
        tables = []
        for group, team_ids in lg["groups"].items():
            rows = {t: {"played": 0, "win": 0, "draw": 0, "lose": 0, "for": 0, "against": 0}
                    for t in team_ids}
            for f in played:
                if f["home"] not in rows or f["away"] not in rows:
                    continue
                h, a = goals(f)
                for tid, gf, ga in ((f["home"], h, a), (f["away"], a, h)):
                    r = rows[tid]
                    r["played"] += 1
                    r["for"] += gf
                    r["against"] += ga
                    r["win" if gf > ga else "lose" if gf < ga else "draw"] += 1
            table = []
            for tid, r in rows.items():
                table.append({"team": self.team(tid), "points": 3 * r["win"] + r["draw"],
                              "goalsDiff": r["for"] - r["against"], "group": group, "status": "same",
                              "all": {"played": r["played"], "win": r["win"], "draw": r["draw"],
                                      "lose": r["lose"],
                                      "goals": {"for": r["for"], "against": r["against"]}}})
            table.sort(key=lambda row: (-row["points"], -row["goalsDiff"],
                                        -row["all"]["goals"]["for"], row["team"]["name"]))
            for rank, row in enumerate(table, 1):
                row["rank"] = rank
            tables.append(table)
        league = self.league(lg, int(q["season"]))
        league["standings"] = tables
        return [{"league": league}]

    def top_scorers(self, q):
        lg = self.season_league(q)
        if not lg:
            return []
        played = [f for f in self.select(q) if finished(f)]
        tally = {}
        for f in played:
            for e in f.get("events", []):
                if e["type"] != "Goal" or e["detail"] in ("Own Goal", "Missed Penalty"):
                    continue
                t = tally.setdefault(e["player"], {"goals": 0, "penalty": 0, "assists": 0})
                t["goals"] += 1
                t["penalty"] += e["detail"] == "Penalty"
                if e.get("assist"):
                    tally.setdefault(e["assist"], {"goals": 0, "penalty": 0, "assists": 0})["assists"] += 1
        scorers = sorted((pid for pid in tally if tally[pid]["goals"]),
                         key=lambda pid: (-tally[pid]["goals"], tally[pid]["penalty"],
                                          DATA["players"][pid]["name"]))
        out = []
        for pid in scorers[:20]:
            p, t = DATA["players"][pid], tally[pid]
            games = sum(1 for f in played if p["team"] in (f["home"], f["away"]))
            out.append({"player": {"id": pid, "name": p["name"],
                                   "photo": self.url("img/player_%d.png" % pid)},
                        "statistics": [{"team": self.team(p["team"]),
                                        "league": self.league(lg, int(q["season"])),
                                        "games": {"appearences": games},
                                        "goals": {"total": t["goals"], "assists": t["assists"]},
                                        "penalty": {"success": t["penalty"]}}]})
        return out

    # --- /v2-style paths, answered as {"api": {"results": N, <name>: [...]}} ---

    def league_teams(self, league_id):
        lg = DATA["leagues"].get(int(league_id)) if league_id.isdigit() else None
        out = []
        for tid in [t for ids in lg["groups"].values() for t in ids] if lg else []:
            t = DATA["teams"][tid]
            out.append({"id": tid, "name": t["name"], "code": t["code"], "country": t["country"],
                        "founded": t["founded"], "logo": self.url("img/team_%d.png" % tid),
                        "venue_name": t.get("venue"), "venue_city": t.get("city")})
        return out

    def squad(self, team_id, season):
        tid = int(team_id) if team_id.isdigit() else None
        # A team has a squad in the seasons of the leagues it plays in.
        plays = any(tid in ids and any(str(s["year"]) == season for s in lg["seasons"])
                    for lg in DATA["leagues"].values() for ids in lg["groups"].values())
        out = [{"id": p["id"], "name": p["name"], "number": p["number"], "position": p["position"],
                "photo": self.url("img/player_%d.png" % p["id"])}
               for p in DATA["players"].values() if plays and p["team"] == tid]
        return out

    PLAIN = {"countries": countries, "leagues": leagues, "fixtures": fixtures,
             "fixtures/rounds": rounds, "fixtures/headtohead": head_to_head,
             "fixtures/events": events, "fixtures/statistics": statistics,
             "standings": standings, "players/topscorers": top_scorers}

    def do_GET(self):
        parts = urlsplit(self.path)
        path = parts.path.strip("/")
        q = {k: v[0] for k, v in parse_qs(parts.query).items()}
        segments = path.split("/")
        if path in self.PLAIN:
            response = self.PLAIN[path](self, q)
            self.send_json(200, {"results": len(response), "response": response})
        elif len(segments) == 3 and segments[:2] == ["teams", "league"]:
            teams = self.league_teams(segments[2])
            self.send_json(200, {"api": {"results": len(teams), "teams": teams}})
        elif len(segments) == 4 and segments[:2] == ["players", "squad"]:
            players = self.squad(segments[2], segments[3])
            self.send_json(200, {"api": {"results": len(players), "players": players}})
        else:
            self.send_json(404, {"message": "No such endpoint: /" + path})

    def send_json(self, code, body):
        raw = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8081)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as fh:
        raw = json.load(fh)
    DATA["countries"] = raw["countries"]
    DATA["leagues"] = {lg["id"]: lg for lg in raw["leagues"]}
    DATA["teams"] = {t["id"]: t for t in raw["teams"]}
    DATA["players"] = {p["id"]: p for p in raw["players"]}
    DATA["statistic_types"] = raw["statistic_types"]
    DATA["fixtures"] = raw["fixtures"]
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.host = "127.0.0.1:%d" % args.port
    server.serve_forever()


if __name__ == "__main__":
    main()
