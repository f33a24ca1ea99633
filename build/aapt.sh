#!/usr/bin/env bash
# Unpacks every AAR in $1/aars (classes into $1/classes) and runs aapt once: R for the app
# (com.qb.ad.sdk) and for each library package, and the resource package $1/resources.ap_.
set -euo pipefail
target=$1 framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r"
res=(-S "$base/src/main/res") packages=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
  -F "$target/resources.ap_" --extra-packages "$extra"
# aapt refuses non-ASCII asset names (the tutorial page), so the assets are zipped in afterwards.
(cd "$base/src/main" && zip -qr "$target/resources.ap_" assets)
