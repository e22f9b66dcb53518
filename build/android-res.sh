#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied the AARs into target/aar/main/*.aar (compile scope) and target/aar/test/*.aar
# (test-only, e.g. androidx.test:monitor).
#   1. puts the AARs' classes on the class paths: each AAR's classes.jar is unzipped into
#      target/classes (main AARs) or target/test-classes (test-only AARs);
#   2. runs Debian's aapt: R.java for the app and for every AAR package that has resources
#      (into target/generated-sources/r), and the binary resource package
#      target/resources.ap_ that Robolectric loads (see test_config.properties).
# Usage: android-res.sh <project basedir> <build directory> [more R packages, a:b:c]
#   (the optional 3rd argument: further packages that need a copy of the app's R class,
#    e.g. when sources import R from a package other than the manifest's)
set -euo pipefail
base=$1
target=$2
more=${3:-}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
res=$base/src/main/res
assets=$base/src/main/assets
gen=$target/generated-sources/r
apk=$target/resources.ap_

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }
shopt -s nullglob

# 1. Explode each AAR once (target/aar/<scope>/<name>/), then unzip its classes.jar
#    into the matching output directory.
explode() { # <aar> <classes output dir>
  local aar=$1 out=$2 dir=${1%.aar}
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  if [ -f "$dir/classes.jar" ]; then
    local skip=()  # the libraries' META-INF stays out of target/classes
    unzip -Z1 "$dir/classes.jar" | grep '^META-INF/' >/dev/null && skip=(-x 'META-INF/*')
    # exit code 11: nothing left to extract (support-v4's classes.jar holds only META-INF)
    unzip -qo "$dir/classes.jar" "${skip[@]}" -d "$out" || [ $? -eq 11 ]
  fi
}
mkdir -p "$target/classes" "$target/test-classes"
for aar in "$target"/aar/main/*.aar; do explode "$aar" "$target/classes"; done
for aar in "$target"/aar/test/*.aar; do explode "$aar" "$target/test-classes"; done

# 2. aapt. The app's res comes first; the AARs' res dirs follow as overlays
#    (--auto-add-overlay). Every AAR with resources (non-empty R.txt) gets its own R class
#    (--extra-packages), as its classes.jar refers to <its package>.R.
libres=() pkgs=()
for dir in "$target"/aar/main/*/; do
  [ -d "$dir/res" ] && libres+=(-S "${dir}res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
[ -n "$more" ] && pkgs+=("$more")
extra=$(IFS=:; echo "${pkgs[*]}")

# Skip aapt when nothing changed since its last run (keeps `mvn -o test` quick).
appres=() inputs=("$manifest" "$target/aar/main" "$0")
[ -d "$res" ] && appres=(-S "$res") && inputs+=("$res")
[ -d "$assets" ] && appres+=(-A "$assets") && inputs+=("$assets")
stamp=$target/aapt.stamp
if [ -f "$stamp" ] && [ -f "$apk" ] && [ -d "$gen" ] && [ "$(cat "$stamp")" = "$extra" ] \
   && [ -z "$(find "${inputs[@]}" -newer "$stamp" -print -quit)" ]; then
  exit 0
fi
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${appres[@]}" "${libres[@]}" \
  -I "$framework" \
  -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$apk"
echo "$extra" > "$stamp"
