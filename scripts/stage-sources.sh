#!/usr/bin/env bash
# Stages the compiled source tree: every file of src/main/java, linked into $STAGED, except the files that the pom's
# not.yet.compiling list names (paths relative to src/main/java, one a line). Run by exec-maven-plugin.
set -euo pipefail
: "${STAGED:?}"
SRC="$(pwd)/src/main/java"
rm -rf "$STAGED"; mkdir -p "$STAGED"
skip=$(mktemp); trap 'rm -f "$skip"' EXIT
printf '%s\n' "${NOT_YET_COMPILING:-}" | sed 's/^[[:space:]]*//; s/[[:space:]]*$//' | grep -v '^$' | sort -u > "$skip" || true
while read -r p; do
  [ -e "$SRC/$p" ] || { echo "[stage-sources] listed but absent: $p" >&2; exit 1; }
done < "$skip"
(cd "$SRC" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) | comm -23 - "$skip" |
while read -r p; do
  mkdir -p "$STAGED/$(dirname "$p")"
  ln -s "$SRC/$p" "$STAGED/$p"
done
