#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml):
#   bash tools/aar.sh <target-dir> <app-package> <android-all.jar> <project-dir>
# Input : <target>/aar-files/*.aar   (maven-dependency-plugin copy-dependencies, includeTypes=aar)
#         <target>/aars.list          (maven-dependency-plugin list: resolution order + scope)
# Output: <target>/aars/<g.a>/        exploded aar (classes.jar, res/, R.txt, AndroidManifest.xml)
#         <target>/classes/           classes.jar (+ libs/*.jar) of every compile/runtime aar, unzipped
#         <target>/test-classes/      same for test-scoped aars (androidx.test:monitor for Robolectric)
#         <target>/generated-sources/r/**/R.java   app R + one R per library package (--extra-packages)
#         <target>/resources.ap_      binary resource apk (resources.arsc + compiled xml)
#         <target>/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
T=$(cd "$1" && pwd); PKG=$2; ANDROID_ALL=$3
B=$(cd "${4:-$T/..}" && pwd)   # project base dir (the build dir may lie elsewhere: -Dbuild.dir)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

unz() {  # unz <zip> <dir> [unzip patterns...]   (falls back to the JDK's jar tool: extracts everything)
  local z=$1 d=$2; shift 2; mkdir -p "$d"
  if [ -z "${AAR_USE_JAR:-}" ] && command -v unzip >/dev/null; then
    unzip -qo "$z" "$@" -d "$d" 2>/dev/null || [ $? -eq 11 ]  # 11 = no entry matched a pattern
  else (cd "$d" && jar xf "$z" && rm -f META-INF/MANIFEST.MF); fi
}

mkdir -p "$T/aars" "$T/classes" "$T/test-classes"
RES_ARGS=(); PKGS=()
# aars.list lines: "   group:artifact:aar:version:scope" in dependency-tree order
while read -r gav; do
  IFS=: read -r g a type v scope <<<"$gav"
  [ "$type" = aar ] || continue
  name="$g.$a"; f="$T/aar-files/$name-$v.aar"; d="$T/aars/$name"
  [ -f "$f" ] || { echo "missing $f" >&2; exit 1; }
  if [ ! -f "$d/.stamp" ] || [ "$f" -nt "$d/.stamp" ] || [ "$(cat "$d/.stamp")" != "$v" ]; then
    rm -rf "$d"; unz "$f" "$d" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' 'assets/*'
    dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$dest" -x 'META-INF/MANIFEST.MF'; done
    echo "$v" > "$d/.stamp"
  fi
  [ "$scope" = test ] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
  fi
done < <(sed -n 's/^ *\([^ :]*:[^ :]*:aar:[^ :]*:[a-z]*\).*/\1/p' "$T/aars.list")

# aapt2-isms -> aapt v1, and a shim for android: attrs newer than API 29 (android:lStar)
[ -s "$T/fw29-attrs.txt" ] || aapt dump resources "$FRAMEWORK" 2>/dev/null \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$T/fw29-attrs.txt"
LIBRES=(); for ((i=1; i<${#RES_ARGS[@]}; i+=2)); do LIBRES+=("${RES_ARGS[$i]}"); done
rm -rf "$T/fwshim"; mkdir -p "$T/fwshim"
java "$B/tools/ResPrep.java" "$T/fw29-attrs.txt" "$ANDROID_ALL" "$T/fwshim/res" "ro:$B/src/main/res" "${LIBRES[@]}"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$T/fwshim/AndroidManifest.xml"
aapt package -f -x -M "$T/fwshim/AndroidManifest.xml" -S "$T/fwshim/res" -F "$T/fwshim/fwshim.apk"
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")

EXTRA=$(printf '%s\n' "${PKGS[@]}" | awk '!s[$0]++' | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -I "$T/fwshim/fwshim.apk" \
  --extra-packages "$EXTRA" \
  "${ASSETS[@]}" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" \
  2> >(grep -v 'ResourceType W' >&2)   # aapt warns about the shim's sparse attr table: harmless
{ set +x; } 2>/dev/null
# aapt's R.java files carry ~10% javadoc that makes javac 4x slower on them (6.3 s -> 1.5 s): drop it
find "$T/generated-sources/r" -name R.java | while read -r f; do
  awk '{ if (jd) { if ($0 ~ /\*\//) jd=0; next }
         if ($0 ~ /^[ \t]*\/\*\*/) { if ($0 !~ /\*\//) jd=1; next }
         print }' "$f" > "$f.tmp" && mv "$f.tmp" "$f"
done

# Robolectric (binary resources mode) finds the app through this file on the test classpath.
# 4.18.1's DefaultManifestFactory reads exactly these 3 keys (android_merged_assets/_resources are
# ignored in binary mode): assets must therefore be inside the apk (aapt -A above).
C="$T/generated-test-resources/robolectric/com/android/tools"; mkdir -p "$C"
cat > "$C/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOF
echo "aar.sh: $(echo "$EXTRA" | tr : '\n' | wc -l) library R packages, resource apk $(stat -c %s "$T/resources.ap_") bytes"
