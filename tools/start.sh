#!/usr/bin/env bash
# start.sh [PORT]: builds if needed, starts the stand-in WMS server of stubs/ on 127.0.0.1:PORT
# (default 8080) and the app (MainActivity) under its Robolectric host, driven from this terminal
# (commands on standard input, so they can be piped in). Stops the server when the app ends.
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"; cd "$ROOT"
PORT="${1:-8080}"
bash tools/android-deps.sh >/dev/null </dev/null
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt >&2 </dev/null
CP="target/test-classes:target/classes:$(cat target/classpath.txt)"
java -cp "$CP" net.raltevo.stub.WmsStubServer "$PORT" stubs/wms-data.json >&2 </dev/null &
STUB=$!
trap 'kill $STUB 2>/dev/null' EXIT
java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED -Xmx3g -cp "$CP" net.raltevo.host.Launcher
