#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources (see pom.xml).
# 1. Unzip every AAR that maven-dependency-plugin copied:
#      target/aar-files/main/*.aar -> target/aars/NAME/        (classes.jar, res/, AndroidManifest.xml, R.txt)
#      target/aar-files/test/*.aar -> target/test-aars/NAME/   (test-scope AARs that main does not have)
# 2. Compile src/main/res + every main AAR's res/ with Debian's aapt (v1) against the
#    API 29 framework-res.apk into
#      target/generated-sources/r/**/R.java   (app package + an R for each library package, final ids)
#      target/app-resources.apk               (binary resources + manifest, read by Robolectric)
# Skips everything when its inputs did not change since the last run (keeps R.java untouched,
# so maven-compiler-plugin has nothing to recompile on a second `mvn test`).
# Usage: aapt-package.sh <basedir> <build directory>
set -euo pipefail
BASE=${1:?basedir}
OUT=${2:?build dir}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
GEN="$OUT/generated-sources/r"
APK="$OUT/app-resources.apk"
STAMP="$OUT/aapt.stamp"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }

# Up-to-date check by content, not mtime: the pom deletes target/aar-files in `validate` (so an
# AAR dropped or bumped in the pom leaves no stale copy behind) and Maven re-copies them every run.
fingerprint() {
  local src=("$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/res")
  [ -d "$BASE/src/main/assets" ] && src+=("$BASE/src/main/assets")
  {
    find "${src[@]}" -type f -printf '%p %s %T@\n' | sort
    [ -d "$OUT/aar-files" ] && find "$OUT/aar-files" -type f -printf '%P %s\n' | sort
    cat "$0"
  } | md5sum | cut -d' ' -f1
}
fp=$(fingerprint)
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -d "$GEN" ] && [ "$(cat "$STAMP")" = "$fp" ]; then
  echo "aapt: up to date"
  exit 0
fi
rm -f "$STAMP"

unpack() { # unpack <aar> <dir>
  rm -rf "$2"; mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

shopt -s nullglob
rm -rf "$OUT/aars" "$OUT/test-aars"
for f in "$OUT"/aar-files/main/*.aar; do
  unpack "$f" "$OUT/aars/$(basename "$f" .aar)"
done
for f in "$OUT"/aar-files/test/*.aar; do
  n=$(basename "$f" .aar)
  [ -e "$OUT/aar-files/main/$n.aar" ] || unpack "$f" "$OUT/test-aars/$n"
done

# aapt2-only syntax that Debian's aapt (v1) rejects, rewritten to the v1 form:
#   <id name="x"/>  ->  <item type="id" name="x"/>   (lifecycle-runtime/-viewmodel 2.3.x, savedstate 1.1.0)
for v in "$OUT"/aars/*/res/values*/*.xml; do
  if grep -q '<id ' "$v"; then
    sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$v"
  fi
done

res_args=(-S "$BASE/src/main/res")       # first -S wins: the app's own resources
pkgs=()
for aar in "$OUT"/aars/*/; do
  aar=${aar%/}
  has_res=no
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res"); has_res=yes
  fi
  # an R class is needed for every library whose code uses one: a non-empty R.txt (or res/ without R.txt)
  if [ -f "$aar/AndroidManifest.xml" ] && { [ -s "$aar/R.txt" ] || { [ ! -f "$aar/R.txt" ] && [ $has_res = yes ]; }; }; then
    pkg=$(tr '\n' ' ' < "$aar/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
# com.telneza: the project's own second package reads its ids from com.telneza.R
pkgs+=(com.telneza)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

rm -rf "$GEN"
mkdir -p "$GEN"
cmd=("$AAPT" package -f -m --auto-add-overlay
  -M "$BASE/src/main/AndroidManifest.xml"
  -I "$FW"
  -J "$GEN"
  -F "$APK"
  ${extra:+--extra-packages "$extra"}
  "${res_args[@]}" "${asset_args[@]}")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
echo "aapt: $(( ${#res_args[@]} / 2 )) res folders; R classes for the app and: $extra"
"${cmd[@]}"
echo "$fp" > "$STAMP"
