#!/usr/bin/env bash
# Makes the androidx AAR dependencies usable by plain Maven. Idempotent; run it before mvn
# (a fresh clone or a fresh ~/.m2 both need it; when everything is in place it only checks).
#  0. installs Debian's aapt and android-framework-res when missing (needs root, as on CI);
#  1. installs the build extension local.android.build:aar-handler:1 (tools/aar-handler):
#     a dependency of type "aar" then resolves to the .jar beside the .aar and goes on the class path;
#  2. lets Maven collect the dependency graph (POMs only, no artifact files) with dependency:tree;
#  3. for every node whose POM says <packaging>aar</packaging> and has no .jar yet: downloads the .aar
#     and puts its classes.jar beside it as <artifactId>-<version>.jar (same coordinates, type jar).
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
REPO="${MAVEN_REPO_LOCAL:-$HOME/.m2/repository}"
WORK="$ROOT/target/android-deps"
MVN=(mvn -B -q -Dmaven.repo.local="$REPO")
DEP_PLUGIN=org.apache.maven.plugins:maven-dependency-plugin:3.8.1
mkdir -p "$WORK"

# 0. Debian's aapt (v1) and the API 29 framework-res.apk it links against (tools/aapt.sh needs them)
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q >/dev/null && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res >/dev/null
fi

# 1. the build extension (a jar holding only META-INF/plexus/components.xml), written straight into the local repository
EXT="$REPO/local/android/build/aar-handler/1"
if ! cmp -s "$ROOT/tools/aar-handler/META-INF/plexus/components.xml" "$WORK/components.xml.installed" || [ ! -f "$EXT/aar-handler-1.jar" ]; then
  mkdir -p "$EXT"
  (cd "$ROOT/tools/aar-handler" && jar cf "$EXT/aar-handler-1.jar" META-INF)
  cat > "$EXT/aar-handler-1.pom" <<'EOF'
<project><modelVersion>4.0.0</modelVersion><groupId>local.android.build</groupId><artifactId>aar-handler</artifactId><version>1</version></project>
EOF
  cp "$ROOT/tools/aar-handler/META-INF/plexus/components.xml" "$WORK/components.xml.installed"
fi

# 2. the graph, as Maven mediates it (needs POMs only)
"${MVN[@]}" -f "$ROOT/pom.xml" "$DEP_PLUGIN:tree" -DoutputFile="$WORK/tree.txt" >/dev/null
# lines look like "|  +- g:a:type:version:scope" or "g:a:type:classifier:version:scope"
need=()
while read -r coord; do
  IFS=: read -r g a t x5 x6 x7 <<<"$coord"
  if [ -n "${x7:-}" ]; then v=$x6; else v=$x5; fi
  dir="$REPO/${g//.//}/$a/$v"
  pom="$dir/$a-$v.pom"
  [ -f "$pom" ] || continue
  grep -q '<packaging>aar</packaging>' "$pom" || continue
  [ -f "$dir/$a-$v.jar" ] && continue
  need+=("$g:$a:$v")
done < <(sed -E 's/^[| +\\-]*//' "$WORK/tree.txt" | tail -n +2 | cut -d' ' -f1 | sort -u)

if [ ${#need[@]} -eq 0 ]; then echo "android-deps: all AAR classes jars present"; exit 0; fi
echo "android-deps: fetching ${#need[@]} AAR(s)"

# 3a. download the .aar files: a throwaway POM without the extension, type aar, no transitives
{
  echo '<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>aar-fetch</artifactId><version>1</version><dependencies>'
  for c in "${need[@]}"; do
    IFS=: read -r g a v <<<"$c"
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done
  echo '</dependencies></project>'
} > "$WORK/fetch-pom.xml"
"${MVN[@]}" -f "$WORK/fetch-pom.xml" "$DEP_PLUGIN:resolve" >/dev/null

# 3b. classes.jar -> <artifactId>-<version>.jar beside the .aar
for c in "${need[@]}"; do
  IFS=: read -r g a v <<<"$c"
  dir="$REPO/${g//.//}/$a/$v"
  aar="$dir/$a-$v.aar"; jar="$dir/$a-$v.jar"
  x="$WORK/x"; rm -rf "$x"; mkdir -p "$x/classes"
  unzip -q -o "$aar" classes.jar 'libs/*.jar' -d "$x" 2>/dev/null || true
  [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$x/classes"
  for l in "$x"/libs/*.jar; do   # some AARs bundle jars (emoji2: libs/repackaged.jar): merge them in
    [ -f "$l" ] && unzip -q -o "$l" -d "$x/classes" -x 'META-INF/*' 2>/dev/null
  done
  jar cfM "$jar.tmp" -C "$x/classes" .   # an AAR without code still gets a (nearly empty) jar
  mv "$jar.tmp" "$jar"
done
echo "android-deps: installed ${#need[@]} classes jar(s)"
