#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied, puts their classes
# on the class path (target/classes), and runs Debian's aapt to make R for the app and every library package.
# Args: the build folder, the framework-res.apk to compile against.
set -euo pipefail
build=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)

unpack() { # aar folder, destination of its classes, list of res folders, list of packages
    local aar=$1 dest=$2 name work
    mkdir -p "$dest"
    for f in "$aar"/*.aar; do
        [ -e "$f" ] || continue
        name=$(basename "$f" .aar)
        work="$build/aar/$name"
        rm -rf "$work" && mkdir -p "$work" && unzip -qo "$f" -d "$work"
        for jar in "$work/classes.jar" "$work"/libs/*.jar; do
            # exit 11: nothing but META-INF (support-v4's classes.jar)
            [ ! -e "$jar" ] || unzip -qo "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null || [ $? -eq 11 ]
        done
        if [ -n "${3:-}" ]; then
            [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ] && echo "-S $work/res" >> "$3"
            sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -n 1 >> "$4"
        fi
    done
}

: > "$build/aar-res.txt"
: > "$build/aar-packages.txt"
unpack "$build/aars" "$build/classes" "$build/aar-res.txt" "$build/aar-packages.txt"

# test-only AARs (androidx.test:monitor and the like) go to their own folder for surefire
mkdir -p "$build/test-only-aars"
for f in "$build"/test-aars/*.aar; do
    [ -e "$f" ] || continue
    [ -e "$build/aars/$(basename "$f")" ] || cp "$f" "$build/test-only-aars/"
done
unpack "$build/test-only-aars" "$build/test-aar-classes"

mkdir -p "$build/generated-sources/r"
# shellcheck disable=SC2046
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    -S "$base/src/main/res" $(cat "$build/aar-res.txt") \
    --extra-packages "$(sort -u "$build/aar-packages.txt" | paste -sd:)" \
    -J "$build/generated-sources/r" \
    -F "$build/resources.ap_"
