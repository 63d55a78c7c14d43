#!/usr/bin/env bash
# For people working on resources while others build: runs the aapt step into a temp dir.
cd "$(dirname "$0")/.." || exit 2
tmp=$(mktemp -d)
ln -s "$PWD/target/aars" "$tmp/aars"
bash build/android.sh "$tmp" 2>&1 | grep -v '^caution'
rm -rf "$tmp"
