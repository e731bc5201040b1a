#!/usr/bin/env bash
# Build step run by Maven (pom.xml): unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path, and has Debian's aapt make R (for the app, the libraries in stubs/ and
# each AAR) and the resources .ap_ that Robolectric reads.
set -euo pipefail
target=$1 rdir=$2 apk=$3 framework=$4
cd "$(dirname "$0")"
res=(-S src/main/res -S stubs/res)
packages=hani.momanii.supernova_emoji_library:com.github.javiersantos.materialstyleddialogs
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    case $name in
        monitor-*|espresso-idling-resource-*) classes=$target/test-classes ;;
        *) classes=$target/classes ;;
    esac
    mkdir -p "$classes"
    if [ -f "$dir/classes.jar" ]; then (cd "$classes" && jar xf "$dir/classes.jar"); fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M src/main/AndroidManifest.xml \
    "${res[@]}" -A src/main/assets -I "$framework" -J "$rdir" -F "$apk"
