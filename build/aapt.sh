#!/bin/bash
# Unpacks the AAR dependencies (copied by maven-dependency-plugin into target/aars)
# onto the class paths and makes R for the app and each library with Debian's aapt.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
T=${2:-target}
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/android
RES=() PKGS=()
for aar in $T/aars/main/*.aar $T/aars/test/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  case "$aar" in */test/*) [ -e $T/aars/main/$name.aar ] && continue; out=$T/test-classes ;; *) out=$T/classes ;; esac
  dir=$T/aar/$name
  if [ ! -e "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && { unzip -qo "$jar" -d $out -x 'META-INF/*' || [ $? = 11 ]; }
    done
    touch "$dir/.done"
  fi
  if [ "$out" = $T/classes ]; then
    [ -d "$dir/res" ] && RES+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${RES[@]}" \
  -A src/main/assets \
  -J $T/generated-sources/r -F $T/android/resources.ap_ \
  ${EXTRA:+--extra-packages "$EXTRA"}
# src/main/java holds the app's own Manifest class (the same permission constant): build one copy
rm -f $T/generated-sources/r/cn/cydevex/bbm/Manifest.java
