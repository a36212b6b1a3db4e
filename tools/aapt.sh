#!/usr/bin/env bash
# Android build steps Maven has no plugin for (no SDK, no Gradle):
#   main: unpack target/aar-files/*.aar -> target/aar/<name>/, their classes.jar (+libs/*.jar)
#         into target/classes, then Debian's aapt (v1) over app res + every AAR res ->
#         R.java for the app package and each AAR package + resource APK target/resources.ap_
#   test: unpack target/aar-files-test/*.aar classes into target/test-classes
# usage: tools/aapt.sh main|test <basedir> <build-dir>
set -euo pipefail
MODE=$1; BASE=$2; T=$3
x() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
unpack_classes() { # $1 = dir with *.aar, $2 = unpack root, $3 = classes dest
  mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d="$2/$n"
    rm -rf "$d"; x "$(readlink -f "$f")" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$(readlink -f "$j")" "$3"; done
  done
  rm -rf "$3/META-INF"
}
if [ "$MODE" = test ]; then unpack_classes "$T/aar-files-test" "$T/aar-test" "$T/test-classes"; exit 0; fi

unpack_classes "$T/aar-files" "$T/aar" "$T/classes"
# aapt v1 rejects a format on a redeclared framework attr (constraintlayout 2.x: <attr format="float" name="android:alpha"/>)
find "$T"/aar/*/res -path '*/values*/*.xml' -exec perl -0pi -e 's/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:)/$1$2/g; s/(<attr\b[^>]*\bname="android:[^"]*")\s+format="[^"]*"/$1/g' {} +
# aapt v1 knows no <id> tag (lifecycle 2.3, savedstate 1.1): write it as <item type="id">
find "$T"/aar/*/res -path "*/values*/*.xml" -exec perl -pi -e 's/<id\s+name=/<item type="id" name=/g' {} +
# aapt v1 wants an id declared before use; AAR layouts (material >= 1.3) use forward "@id/x" refs
find "$T"/aar/*/res -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
RES=(-S "$BASE/src/main/res")
PKGS=(com.quarotec.ac18pro com.fenveto.xtmcalendarpickerlib)
for d in $(ls -d "$T"/aar/*/ | sort); do
  d=${d%/}
  # the old support library is there for its classes alone: its resources repeat androidx.core's
  case $d in */com.android.support.*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
for a in "$T"/aar/*/assets; do [ -d "$a" ] && ASSETS+=(-A "$a"); done # e.g. the date picker's fonts
OUT=$T/generated-sources/r
rm -rf "$OUT"; mkdir -p "$OUT"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  "${RES[@]}" "${ASSETS[@]}" \
  -J "$OUT" --extra-packages "$EXTRA" -F "$T/resources.ap_"
