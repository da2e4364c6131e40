#!/usr/bin/env bash
# aapt.sh APP_PACKAGE CLASSPATH   (run by exec-maven-plugin in generate-sources, test class path)
# Packages src/main/res plus the res/ of every AAR on the class path (an entry X.jar with X.aar beside it)
# with Debian's aapt (v1) into target/android/res.ap_, and writes R.java for every library package
# that has resources into target/generated-sources/aapt. The app's own R.java is hand-written
# (src/main/java) and is checked against what aapt assigned.
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
PKG="$1"; CP="$2"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OUT="$ROOT/target/android"
GEN="$ROOT/target/generated-sources/aapt"
rm -rf "$OUT/aars" "$GEN"; mkdir -p "$OUT/aars" "$GEN" "$OUT/assets"

res_args=(); extra=()
IFS=: read -ra entries <<<"$CP"
for j in "${entries[@]}"; do
  case "$j" in *.jar) ;; *) continue ;; esac
  aar="${j%.jar}.aar"; [ -f "$aar" ] || continue
  name="$(basename "${j%.jar}")"; d="$OUT/aars/$name"; mkdir -p "$d"
  unzip -q -o "$aar" 'res/*' R.txt AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -s "$d/R.txt" ] || continue                       # no resources: nothing to package, no R class
  lib_pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  extra+=("$lib_pkg")
  if [ -d "$d/res" ]; then
    # aapt v1 (Android 10 era) fixes: it knows <item type="id" name=".."/> but not aapt2's <id name=".."/>;
    # and it links against Debian's API 29 framework-res.apk, so drop lines naming framework attributes
    # newer than API 29 (they only matter on devices that have them)
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/android:(lStar)/d' {} +
    res_args+=(-S "$d/res")
  fi
done

pkgs="$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)"
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets") || assets=()
# aapt v1 links against API 29: drop manifest attributes newer than that (they only matter on devices that have them)
sed -E '/android:(dataExtractionRules)=/d' "$ROOT/src/main/AndroidManifest.xml" > "$OUT/AndroidManifest.xml"
cmd=(aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$OUT/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$ROOT/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$pkgs" \
  -m -J "$GEN" --output-text-symbols "$OUT" \
  -F "$OUT/res.ap_")
[ -n "${AAPT_VERBOSE:-}" ] && echo "${cmd[*]}"
"${cmd[@]}"

# android:lStar was dropped above; give androidx.core's R the field its code names, as an alias of its own lStar
core_r="$GEN/androidx/core/R.java"
[ -f "$core_r" ] && sed -i -E 's#^( *)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' "$core_r"

# the app's R is hand-written: drop aapt's copy, but check that every id in the hand-written one matches
app_r="$GEN/${PKG//.//}/R.java"; hand_r="$ROOT/src/main/java/${PKG//.//}/R.java"
if [ -f "$hand_r" ]; then
  bad=0
  while read -r type name id; do
    got="$(awk -v t="$type" -v n="$name" '$1=="int" && $2==t && $3==n {print $4}' "$OUT/R.txt")"
    if [ "${got,,}" != "${id,,}" ]; then echo "aapt.sh: R.$type.$name is $id in R.java but ${got:-missing} in the APK" >&2; bad=1; fi
  done < <(awk '/static final class/ {t=$5} /public static (final )?int / {gsub(/[=;]/," "); sub(/final /,""); print t, $4, $5}' "$hand_r")
  [ "$bad" = 0 ] || exit 1
  rm -f "$app_r"
fi
echo "aapt.sh: $OUT/res.ap_ ($(printf '%s\n' "${extra[@]}" | sort -u | wc -l) library R packages)"
