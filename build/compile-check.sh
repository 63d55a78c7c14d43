#!/usr/bin/env bash
# For people working on Java while others build: compiles src/main/java + stubs/java into a temp
# dir against the build's class path, with the first commit's R classes standing in for aapt's R.
cd "$(dirname "$0")/.." || exit 2
tmp=$(mktemp -d)
mkdir -p "$tmp/r/ralsalin/generico" "$tmp/r/ralsalin/genericolib" "$tmp/out"
cp build/first-commit-R/generico/R.java "$tmp/r/ralsalin/generico/"
cp build/first-commit-R/genericolib/R.java "$tmp/r/ralsalin/genericolib/"
javac -nowarn -encoding UTF-8 -proc:none -d "$tmp/out" -cp "target/classes:$(cat target/classpath.txt)" \
    $(find src/main/java stubs/java "$tmp/r" -name '*.java') 2>&1 | grep -v '^Note:' | head -${LINES_MAX:-200}
rm -rf "$tmp"
