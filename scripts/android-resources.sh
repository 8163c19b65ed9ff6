#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources. Env: TARGET, AAR_DIR, APP_PACKAGE.
set -euo pipefail
: "${TARGET:?}" "${AAR_DIR:?}" "${APP_PACKAGE:?}"
BASE="$(pwd)"
LOG="$TARGET/android-resources.log"; mkdir -p "$TARGET"; : > "$LOG"
say() { echo "[android-resources] $*" >> "$LOG"; }
trap 'echo "[android-resources] FAILED at line $LINENO; full log: $LOG" >&2; tail -n 30 "$LOG" >&2' ERR
CLASSES="$TARGET/classes"; TEST_CLASSES="$TARGET/test-classes"
mkdir -p "$CLASSES" "$TEST_CLASSES"

# ---- 1. unzip each AAR into <aar>.d/ and explode classes.jar (+ libs/*.jar) ----
explode() { # $1 = main|test, $2 = class output dir
  [ -d "$AAR_DIR/$1" ] || return 0
  find "$AAR_DIR/$1" -name '*.aar' | sort | while read -r aar; do
    rel="${aar#"$AAR_DIR/$1/"}"
    if [ "$1" = test ] && [ -f "$AAR_DIR/main/$rel" ]; then continue; fi  # also a main AAR: not test-only
    d="${aar%.aar}.d"
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qo "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 'assets/*' 2>/dev/null || true
      [ -f "$d/AndroidManifest.xml" ] || unzip -qo "$aar" -d "$d"   # odd AAR: take everything
      touch "$d/.done"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$2"
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
STAMP="$AAR_DIR/.exploded"
if [ -f "$STAMP" ] && [ -z "$(find "$AAR_DIR" -name '*.aar' -newer "$STAMP" | head -1)" ] \
   && [ -d "$CLASSES/androidx" ]; then
  say "AAR classes already exploded"
else
  explode main "$CLASSES"
  explode test "$TEST_CLASSES"
  touch "$STAMP"
  say "exploded $(find "$AAR_DIR" -name classes.jar | wc -l) AAR classes.jar"
fi

# ---- 2. aapt: app res (+ public.xml from the checked-in R.java) + AAR res -> resources.ap_ + R.java ----
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "[android-resources] aapt / framework-res.apk missing: running scripts/install-system-deps.sh" >&2
  bash "$BASE/scripts/install-system-deps.sh"
fi
OUT="$TARGET/aapt"; GEN="$TARGET/generated-sources/aapt"
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/r" "$GEN"

# app res copy, plus values/public.xml that pins each resource res/ defines to the id the checked-in R classes give it
mkdir -p "$OUT/app-res"; [ ! -d "$BASE/src/main/res" ] || cp -r "$BASE/src/main/res/." "$OUT/app-res/"
python3 - "$OUT/app-res" "$BASE/src/main/java" > "$OUT/public.xml" <<'PY'
import os, re, sys
res, src = sys.argv[1], sys.argv[2]
ids = {}
for d, _, fs in os.walk(src):
    for f in fs:
        if f != 'R.java':
            continue
        t = None
        for line in open(os.path.join(d, f), encoding='utf-8'):
            m = re.search(r'static final class (\w+)', line)
            if m:
                t = m.group(1)
            m = re.search(r'public static (?:final )?int (\w+) *= *(0x[0-9a-fA-F]+|\d+) *;', line)
            if m and t != 'styleable':
                ids[(t, m.group(1))] = int(m.group(2), 0)
defined = set()
for d in os.listdir(res):
    t = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        p = os.path.join(res, d, f)
        if t == 'values':
            x = open(p, encoding='utf-8').read()
            for tag, name in re.findall(r'<(string|color|dimen|style|string-array|integer-array|array|plurals|bool|integer)\s+name="([^"]+)"', x):
                defined.add(({'string-array': 'array', 'integer-array': 'array'}.get(tag, tag), name.replace('.', '_')))
            for typ, name in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', x):
                defined.add((typ, name))
        else:
            defined.add((t, f.split('.')[0]))
            if f.endswith('.xml'):
                for name in re.findall(r'@\+id/(\w+)', open(p, encoding='utf-8').read()):
                    defined.add(('id', name))
print('<?xml version="1.0" encoding="utf-8"?>\n<!-- generated from the checked-in R classes -->\n<resources>')
for (t, n), v in sorted(ids.items()):
    if (t, n) in defined:
        print(f'    <public type="{t}" name="{n}" id="0x{v:08x}"/>')
print('</resources>')
PY
mkdir -p "$OUT/app-res/values"; mv "$OUT/public.xml" "$OUT/app-res/values/public.xml"

# merged manifest: the app manifest + <application> children of test-only AAR manifests that declare activities
# (ui-test-manifest's androidx.activity.ComponentActivity). Library providers (androidx.startup) are NOT merged.
extra=""
while read -r m; do
  grep -q '<activity' "$m" || continue
  extra+=$(sed -n '/<application[^>]*>/,/<\/application>/p' "$m" | sed '1d;$d')$'\n'
done < <(find "$AAR_DIR/test" -name AndroidManifest.xml 2>/dev/null | sort)
awk -v extra="$extra" '/<application[^>]*\/>/ { sub(/\/>/, ">"); print; printf "%s", extra; print "    </application>"; next }
  /<\/application>/ { printf "%s", extra } { print }' "$BASE/src/main/AndroidManifest.xml" > "$OUT/AndroidManifest.xml"

# framework attributes that Debian's framework-res.apk (API 29) lacks but AARs declare in <declare-styleable>
# (androidx.core: <attr name="android:lStar"/>, API 31). Computed once per framework-res.apk.
FW_ATTRS="$TARGET/aapt-framework-attrs.txt"
[ -s "$FW_ATTRS" ] || aapt dump resources "$FRAMEWORK_RES" 2>/dev/null \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' | sort -u > "$FW_ATTRS"

# library res dirs + packages (only AARs that have resources / an R.txt)
res_args=(); pkgs=(); aliases=()
n=0
while read -r d; do
  n=$((n + 1))
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -s "$d/R.txt" ] && [ -d "$d/res" ] || continue          # empty R.txt: the AAR defines no resources
  # patch a copy of the AAR res for aapt1: <id name="x"/> (aapt2-only shorthand) -> <item type="id" name="x"/>,
  # and drop <attr name="android:..."/> entries that the API-29 framework-res.apk doesn't define
  res="$OUT/lib-res/$n"; mkdir -p "$res"; cp -r "$d/res/." "$res/"
  { grep -rlE '<id name=' "$res" --include='*.xml' || true; } | xargs -r sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g'
  unknown=$(grep -rhoE '<attr name="android:[A-Za-z0-9_]+"' "$res" --include='*.xml' 2>/dev/null \
            | sed 's/.*android://; s/"//' | sort -u | comm -23 - "$FW_ATTRS" || true)
  for a in $unknown; do
    say "$pkg: dropping <attr name=\"android:$a\"/> (not in $(basename "$FRAMEWORK_RES"))"
    grep -rlE "<attr name=\"android:$a\"" "$res" --include='*.xml' | xargs sed -i -E "s#<attr name=\"android:$a\"[^>]*/>##g"
    aliases+=("$a")
  done
  res_args+=(-S "$res")
done < <(find "$AAR_DIR/main" "$AAR_DIR/test" -name '*.d' -type d 2>/dev/null | sort)
extra_pkgs=$(IFS=:; echo "${pkgs[*]}")

# -S order = priority (first wins): app res first. --auto-add-overlay: later -S dirs are overlays whose new names
# are added. -m: one dir per package under -J. --non-constant-id: non-final R fields, like AGP's R.jar.
# --custom-package: aapt's own R for the app goes to <app>.aapt, so it never clashes with the checked-in R.
say aapt package ... "${#res_args[@]}" res args, extra packages: "$extra_pkgs"
aapt package -f --no-crunch --auto-add-overlay --non-constant-id \
  -M "$OUT/AndroidManifest.xml" -I "$FRAMEWORK_RES" \
  -S "$OUT/app-res" "${res_args[@]}" $([ ! -d "$BASE/src/main/assets" ] || echo -A "$BASE/src/main/assets") \
  --min-sdk-version 24 --target-sdk-version 35 \
  --custom-package "$APP_PACKAGE.aapt" --extra-packages "$extra_pkgs" \
  -m -J "$OUT/r" -F "$TARGET/resources.ap_" >> "$LOG" 2>&1 \
  || { echo "[android-resources] aapt failed:" >&2; grep -v '^$' "$LOG" | tail -n 30 >&2; exit 1; }
# keep library code that reads R.styleable.X_android_<dropped attr> linking: alias it to X_<attr> (same-named app attr)
for a in $(printf '%s\n' "${aliases[@]}" | sort -u); do
  find "$OUT/r" -name R.java -print0 | xargs -0 sed -i -E \
    "s#^( *public static int ([A-Za-z0-9_]+)_$a *= *([0-9]+) *;)#\\1\\n      public static int \\2_android_$a = \\3; // alias: android:$a unknown to aapt's framework-res#"
done
cp -r "$OUT/r/." "$GEN/"
# the checked-in R stays the app's R: aapt's own copy for the app lives in $APP_PACKAGE.aapt (used only to cross-check)

# ---- 3. Robolectric binary-resources config (same keys AGP writes) ----
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
say "resources.ap_ = app res + $(( ${#res_args[@]} / 2 )) AAR res dirs; R.java for ${#pkgs[@]} library packages"
