#!/usr/bin/env bash
# Stops what start.sh started.
out=$(cd "$(dirname "$0")/../.." && pwd)/target/backend
[ -f "$out/server.pid" ] && kill "$(cat "$out/server.pid")" 2>/dev/null
pgbin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
[ -d "$out/pg" ] && runuser -u postgres -- "$pgbin/pg_ctl" -D "$out/pg" -m fast stop >/dev/null 2>&1
true
