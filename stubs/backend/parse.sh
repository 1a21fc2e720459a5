#!/usr/bin/env bash
# Starts or stops the app's backend on this machine: PostgreSQL (with PostGIS) on 127.0.0.1:55432
# and parse-server on 127.0.0.1:1337 (src/main/assets/config.ini points the app at it).
#   bash stubs/backend/parse.sh start    # fresh database each time; returns when the server answers
#   bash stubs/backend/parse.sh stop     # stops both by PID
# Run as root (PostgreSQL runs as the postgres user). Needs `npm ci` in this folder first.
set -eu
cd "$(dirname "$0")"
HERE=$(pwd)
RUN=$HERE/run
PGPORT=${PGPORT:-55432}
PARSEPORT=${PARSEPORT:-1337}
PGBIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)

stop() {
  if [ -f "$RUN/parse.pid" ]; then
    kill "$(cat "$RUN/parse.pid")" 2>/dev/null || true
    rm -f "$RUN/parse.pid"
  fi
  if [ -f "$RUN/pgdata/postmaster.pid" ]; then
    kill "$(head -1 "$RUN/pgdata/postmaster.pid")" 2>/dev/null || true
    for _ in $(seq 1 50); do [ -f "$RUN/pgdata/postmaster.pid" ] || break; sleep 0.2; done
  fi
}

start() {
  stop
  rm -rf "$RUN"
  mkdir -p "$RUN/pgdata" "$RUN/pgsock" "$RUN/files"
  chown -R postgres:postgres "$RUN/pgdata" "$RUN/pgsock"
  touch "$RUN/pg.log" && chown postgres "$RUN/pg.log"
  su postgres -c "$PGBIN/initdb -D $RUN/pgdata -U postgres --auth=trust -E UTF8 --locale=C.UTF-8" > "$RUN/initdb.log" 2>&1
  su postgres -c "$PGBIN/pg_ctl -D $RUN/pgdata -l $RUN/pg.log -w -o '-p $PGPORT -k $RUN/pgsock -c listen_addresses=127.0.0.1' start" > /dev/null
  psql -q -h 127.0.0.1 -p "$PGPORT" -U postgres -c "create user parse with password 'parsepw';" -c "create database parsedb owner parse;"
  # whereNear needs PostGIS; the parse role may not create extensions itself
  psql -q -h 127.0.0.1 -p "$PGPORT" -U postgres -d parsedb -c "create extension if not exists postgis;"
  sed -e "s|@PGPORT@|$PGPORT|g" -e "s|@PARSEPORT@|$PARSEPORT|g" -e "s|@HERE@|$HERE|g" config.template.json > "$RUN/config.json"
  (cd "$RUN" && exec node "$HERE/node_modules/.bin/parse-server" config.json > parse-server.log 2>&1) &
  echo $! > "$RUN/parse.pid"
  for _ in $(seq 1 120); do
    if curl -sf -H X-Parse-Application-Id:welfareApp "http://127.0.0.1:$PARSEPORT/parse/health" > /dev/null; then
      # Columns the app queries before any row has them: PostgreSQL answers a query on a column
      # it does not have yet with no rows at all, so they exist from the start.
      node -e '
        const schema = require("./schema.json");
        for (const [cls, fields] of Object.entries(schema)) console.log(JSON.stringify({ className: cls, fields }));
      ' | while read -r body; do
        curl -sf -X POST -H X-Parse-Application-Id:welfareApp -H X-Parse-Master-Key:masterKeyOfThisMachine \
          -H Content-Type:application/json -d "$body" "http://127.0.0.1:$PARSEPORT/parse/schemas" > /dev/null
      done
      echo "parse-server up on 127.0.0.1:$PARSEPORT (pid $(cat "$RUN/parse.pid"))"
      return 0
    fi
    sleep 0.5
  done
  echo "parse-server did not start; see $RUN/parse-server.log" >&2
  tail -20 "$RUN/parse-server.log" >&2
  return 1
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
