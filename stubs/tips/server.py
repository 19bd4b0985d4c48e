#!/usr/bin/env python3
"""Stand-in for the tips site that FixtureParser and TipParser crawl (the app's `tips_url` setting).

A small made-up replacement on 127.0.0.1, not the real site: it serves, from one data file,
  /predictions/                  today's listing
  /predictions/tomorrow/         tomorrow's listing
  /predictions/<yyyyMMdd>/       the listing of any date
  /predictions/<yyyyMMdd>/<id>/  the page of one match of that date
A date lists the data's matches whose weekdays (0 = Monday) hold that date's weekday, grouped
under their league. Form, league table, predicted score and odds are computed from each team's
recent results (a Poisson model of the goals), in the HTML classes the parsers read.

    python3 stubs/tips/server.py --port 8082 [--data stubs/tips/data.json]
"""
import argparse
import datetime
import html
import json
import math
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

DATA = {}


def esc(value):
    return html.escape(str(value))


def odd(p):
    # Decimal odds with a 5% margin
    return "%.2f" % max(1.01, 0.95 / max(p, 0.01))


def letter(gf, ga):
    return "W" if gf > ga else "D" if gf == ga else "L"


def summary(results):
    letters = [letter(gf, ga) for _, gf, ga in results]
    gf, ga = sum(r[1] for r in results), sum(r[2] for r in results)
    w, d, l = letters.count("W"), letters.count("D"), letters.count("L")
    return {"form": letters, "w": w, "d": d, "l": l, "gf": gf, "ga": ga, "pts": 3 * w + d,
            "played": len(results)}


def table(league):
    rows = {team: summary(results) for team, results in league["teams"].items()}
    order = sorted(rows, key=lambda t: (rows[t]["pts"], rows[t]["gf"] - rows[t]["ga"], rows[t]["gf"]),
                   reverse=True)
    for pos, team in enumerate(order, 1):
        rows[team]["pos"] = pos
    return rows


def matches_on(day):
    """[(league name, league, [match, ...]), ...] of the matches played on that day."""
    found = []
    for name, league in DATA["leagues"].items():
        games = [m for m in league["matches"] if day.weekday() in m["weekdays"]]
        if games:
            found.append((name, league, games))
    return found


def page(title, body):
    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head>"
            "<body><div id=\"content\">%s</div></body></html>" % (esc(title), body))


def day_page(day):
    stamp = day.strftime("%Y%m%d")
    parts = []
    for name, league, games in matches_on(day):
        rows = table(league)
        parts.append("<div class=\"league\"><h2>%s</h2>" % esc(name))
        for m in games:
            forms = ["<div class=\"form %s-form\">%s</div>" % (
                side, "".join("<span>%s</span>" % x for x in rows[m[side]]["form"][:5]))
                for side in ("home", "away")]
            parts.append("<div class=\"match\"><a href=\"/predictions/%s/%s/\"><span class=\"home\">%s</span>"
                         " v <span class=\"away\">%s</span></a> <span class=\"time\">%s</span>%s</div>" % (
                             stamp, esc(m["id"]), esc(m["home"]), esc(m["away"]), esc(m["time"]), "".join(forms)))
        parts.append("</div>")
    if not parts:
        parts.append("<p class=\"empty\">No predictions for this day.</p>")
    return page("Predictions " + day.strftime("%d %b %Y"), "".join(parts))


def poisson(mean, goals):
    return math.exp(-mean) * mean ** goals / math.factorial(goals)


def match_page(day, name, league, m):
    rows = table(league)
    home, away = m["home"], m["away"]
    h, a = rows[home], rows[away]
    # Expected goals: own scoring rate against the other side's conceding rate, plus home advantage
    home_xg = (h["gf"] / h["played"] + a["ga"] / a["played"]) / 2 + 0.25
    away_xg = (a["gf"] / a["played"] + h["ga"] / h["played"]) / 2
    grid = {(i, j): poisson(home_xg, i) * poisson(away_xg, j) for i in range(10) for j in range(10)}

    def p(cond):
        return sum(v for (i, j), v in grid.items() if cond(i, j))

    ph, pd, pa = p(lambda i, j: i > j), p(lambda i, j: i == j), p(lambda i, j: i < j)
    score = max(grid, key=grid.get)
    verdict = "Draw" if score[0] == score[1] else (home if score[0] > score[1] else away) + " to win"
    p_btts = p(lambda i, j: i > 0 and j > 0)
    p_under = p(lambda i, j: i + j < 3)

    def circ(value, label, kind="odd"):
        return ("<div class=\"%scirccont\"><div class=\"%scirc\">%s</div><div class=\"odddesc\">%s</div></div>"
                % (kind, kind, value, esc(label)))

    def row(cells, cls="pzcnt"):
        return "<tr%s>%s</tr>" % (cls and " class=\"%s\"" % cls, "".join("<td>%s</td>" % c for c in cells))

    def linked(label, value):
        return row([esc(label), "<a href=\"#\">%s</a>" % value], "pzcnt1")

    body = [
        "<div class=\"predfixt\"><div class=\"predfeat\">%s</div><h1>%s v %s</h1><div class=\"predfixtdt\">%s %s</div></div>"
        % (esc(name), esc(home), esc(away), day.strftime("%A %d %B %Y"), esc(m["time"])),
        "<div class=\"predbox\"><div class=\"ptxtscore\">%d-%d</div><div class=\"ptxtteam\">%s</div></div>"
        % (score[0], score[1], esc(verdict)),
        "<div class=\"predodds\">%s%s%s%s</div>" % (
            circ(odd(grid[score]), "Correct score %d-%d" % score),
            circ(odd(p_under), "Under 2.5 goals"),
            circ(odd(p(lambda i, j: i < 2)), home + " under 1.5 goals"),
            circ(odd(p_btts), "Both teams to score")),
        "<div class=\"predocl\"><h2>Past seasons results</h2><table>%s</table>%s</div>" % (
            "".join(row([esc(d), "%s %d-%d %s" % (esc(home), hg, ag, esc(away))], "pzcnt1") for d, hg, ag in m["h2h"]),
            "" if m["h2h"] else "<p>No past meetings.</p>"),
        "<div class=\"predoc\"><h2>Match odds</h2><table>%s%s%s%s</table></div>" % (
            row(["Home", "Draw", "Away"]), row([odd(ph), odd(pd), odd(pa)]),
            linked("Both teams to score: No", odd(1 - p_btts)), linked("Both teams to score: Yes", odd(p_btts))),
        "<div class=\"predoc\"><h2>Goals and results</h2>%s<table>%s</table></div>" % (
            "".join("<div class=\"odds\">%s <a href=\"#\">%s</a></div>" % (label, odd(q)) for label, q in (
                ("Over 2.5", 1 - p_under), ("Under 2.5", p_under), (esc(home), ph), (esc(away), pa))),
            "".join(linked(label, odd(q)) for label, q in (
                (home + " and over 2.5", p(lambda i, j: i > j and i + j > 2)),
                (home + " and under 2.5", p(lambda i, j: i > j and i + j < 3)),
                (away + " and over 2.5", p(lambda i, j: i < j and i + j > 2)),
                (away + " and under 2.5", p(lambda i, j: i < j and i + j < 3))))),
    ]
    for team in (home, away):
        s, results = rows[team], league["teams"][team]
        share = lambda cond: "%d%%" % round(100 * sum(1 for r in results if cond(r)) / len(results))
        body.append(
            "<div class=\"content24\"><h2>%s</h2>"
            "<div class=\"statbox2\"><div class=\"prfl\">Last %d matches</div>%s</div>"
            "<table>%s%s</table>%s%s%s"
            "<div class=\"statbox1\"><h3>Recent results</h3><table>%s</table></div></div>" % (
                esc(team), s["played"],
                "".join("<div class=\"statboxwdl\">%s</div>" % s[k] for k in ("w", "d", "l", "gf", "ga", "pts")),
                row(["Pos", "P", "W", "D", "L", "F", "A", "Pts"]),
                row([s[k] for k in ("pos", "played", "w", "d", "l", "gf", "ga", "pts")]),
                circ(share(lambda r: r[1] > r[2]), "Won", "stat"),
                circ(share(lambda r: r[1] > 0 and r[2] > 0), "Both teams scored", "stat"),
                circ(share(lambda r: r[1] + r[2] > 2), "Over 2.5 goals", "stat"),
                "".join(row([letter(gf, ga), "%s %d-%d %s" % (esc(team), gf, ga, esc(opp))], "") for opp, gf, ga in results)))
    return page("%s v %s" % (home, away), "".join(body))


def parse_day(text):
    today = datetime.date.today()
    if text is None:
        return today
    if text == "tomorrow":
        return today + datetime.timedelta(days=1)
    return datetime.datetime.strptime(text, "%Y%m%d").date()


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        parts = [x for x in urlsplit(self.path).path.split("/") if x]
        status, text = 404, page("Not found", "<p>Not found</p>")
        try:
            if parts and parts[0] == "predictions" and len(parts) <= 3:
                day = parse_day(parts[1] if len(parts) > 1 else None)
                if len(parts) < 3:
                    status, text = 200, day_page(day)
                else:
                    for name, league, games in matches_on(day):
                        for m in games:
                            if m["id"] == parts[2]:
                                status, text = 200, match_page(day, name, league, m)
        except ValueError:
            pass
        data = text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "text/html; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8082)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        DATA.update(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("tips stub on http://127.0.0.1:%d/predictions/" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
