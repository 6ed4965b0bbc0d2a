#!/usr/bin/env bash
# Starts the app's backends on this machine: PostgreSQL, parse-server and the files.example host (server.js), with a
# self-signed certificate for parse-server.example and files.example. It writes into target/backend what the test
# JVM takes: a hosts file mapping both names to 127.0.0.1 and a truststore. Then it seeds VideoWallpapers rows,
# visible and hidden, whose previews and videos lie in data/. stop.sh stops it all. server.js's Node packages are
# installed from package-lock.json first when node_modules is missing.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
out=$(cd "$here/../.." && pwd)/target/backend
bash "$here/stop.sh" 2>/dev/null || true
[ -d "$here/node_modules" ] || (cd "$here" && npm ci --no-audit --no-fund --loglevel=error)
rm -rf "$out"
mkdir -p "$out/pg"

openssl req -x509 -newkey rsa:2048 -nodes -days 7 -subj /CN=parse-server.example \
    -addext "subjectAltName=DNS:parse-server.example,DNS:files.example" \
    -keyout "$out/key.pem" -out "$out/cert.pem" 2>/dev/null
keytool -importcert -noprompt -alias backend -file "$out/cert.pem" -keystore "$out/truststore.p12" \
    -storetype PKCS12 -storepass changeit >/dev/null
echo "127.0.0.1 parse-server.example files.example" > "$out/hosts"

pgbin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
chown postgres "$out/pg"
runuser -u postgres -- "$pgbin/initdb" -D "$out/pg" -A trust -U postgres >/dev/null
runuser -u postgres -- "$pgbin/pg_ctl" -D "$out/pg" -l "$out/pg/log" -w \
    -o "-p 5439 -k /tmp -c listen_addresses=127.0.0.1" start >/dev/null

export BACKEND_DIR="$out" PARSE_MASTER_KEY="master-$RANDOM$RANDOM" DATABASE_URI="postgres://postgres@127.0.0.1:5439/postgres"
cd "$here"
nohup node server.js > "$out/server.log" 2>&1 &
echo $! > "$out/server.pid"
for _ in $(seq 60); do
    curl -sf http://127.0.0.1:1338/parse/defaultApp/health >/dev/null && break
    sleep 1
done
curl -sf http://127.0.0.1:1338/parse/defaultApp/health >/dev/null || { cat "$out/server.log"; exit 1; }

# Rows: id, visible; row 3 names its video by http:, which the preview makes https:.
for n in 1 2 3 4 5 6 7 8 9 10; do
    visible=true; [ "$n" -gt 8 ] && visible=false
    scheme=https; [ "$n" = 3 ] && scheme=http
    curl -sf -X POST http://127.0.0.1:1338/parse/defaultApp/classes/VideoWallpapers \
        -H "X-Parse-Application-Id: YOUR_PARSE_APP_ID" -H "X-Parse-Master-Key: $PARSE_MASTER_KEY" \
        -H "Content-Type: application/json" \
        -d "{\"wallpaper_id\":$n,\"category\":\"plain\",\"is_visible\":$visible,\"preview_url\":\"https://files.example/previews/$n.png\",\"video_url\":\"$scheme://files.example/videos/$n.mp4\"}" >/dev/null
done
echo "backends up: parse-server.example:1337, files.example:443 (state in $out)"
