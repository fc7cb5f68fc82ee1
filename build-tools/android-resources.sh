#!/usr/bin/env bash
# Called by exec-maven-plugin in the generate-sources phase (see pom.xml).
#   $1 = project base dir, $2 = build dir (target)
# Needs: Debian packages aapt and android-framework-res; unzip, or a JDK's `jar`.
#
# 1. unpacks the AARs that maven-dependency-plugin copied to target/aar-files/{main,test}
# 2. makes their values XML digestible for aapt 1 (AARs are built for aapt2)
# 3. runs aapt: app R.java + one R.java per library package (--extra-packages),
#    and the compiled resource APK that Robolectric loads (target/app-resources.ap_)
# 4. puts the AARs' classes.jar (and libs/*.jar) contents into target/classes
#    (test-only AARs into target/test-classes), so javac and surefire see them.
set -euo pipefail

BASE=$(cd "$1" && pwd)
mkdir -p "$2"
OUT=$(cd "$2" && pwd)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAR="${JAVA_HOME:+$JAVA_HOME/bin/}jar"
# unzip is much faster than one JVM (`jar xf`) per archive; jar is the fallback
if command -v unzip >/dev/null; then extract() { unzip -q -o "$1" -d "$2"; }
else extract() { (cd "$2" && "$JAR" xf "$1"); }
fi
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # $1 = dir of .aar files, $2 = dest root
  rm -rf "$2"; mkdir -p "$2"
  shopt -s nullglob
  for aar in "$1"/*.aar; do
    local d="$2/$(basename "$aar" .aar)"
    mkdir -p "$d"
    extract "$aar" "$d"
  done
}

extract_classes() { # $1 = unpacked AAR root, $2 = classes dir
  mkdir -p "$2"
  shopt -s nullglob
  for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    extract "$j" "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

unpack "$OUT/aar-files/main" "$OUT/aars"
unpack "$OUT/aar-files/test" "$OUT/test-aars"

# aapt 1 does not know aapt2's <id name="x"/> shorthand, and rejects a format on
# android: attributes re-declared inside <declare-styleable> (constraintlayout 2.x).
shopt -s nullglob
for f in "$OUT"/aars/*/res/values*/*.xml; do
  sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    "$f"
done

res_args=(-S "$BASE/src/main/res")
# the R class of the app's bus-card part, which its code imports; it carries the app's own resource names
packages=(com.raltarex.mobilebus.buscard)
for d in "$OUT"/aars/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then   # library code references <package>.R
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

GEN="$OUT/generated-sources/aapt"
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  -F "$OUT/app-resources.ap_" \
  ${packages:+--extra-packages "$(IFS=:; echo "${packages[*]}")"}

extract_classes "$OUT/aars" "$OUT/classes"
extract_classes "$OUT/test-aars" "$OUT/test-classes"
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, resources in $OUT/app-resources.ap_"
