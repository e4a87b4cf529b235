#!/bin/bash
# Android part of the Maven build (maven-antrun, phase generate-sources). For the AARs that copy-dependencies put in
# target/aar/main (runtime) and target/aar/all (+ test-only): jetify the support-library ones (tools/Jetify.java),
# unzip classes.jar and libs/*.jar into target/classes (test-only AARs: target/test-classes) without their R classes,
# rewrite what Debian's aapt v1 cannot read in their res/, run aapt (app R + target/resources.ap_), write each
# library package's R (tools/lib-r.pl) and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
B=$PWD T=$PWD/target
X=$T/aar/x FW=/usr/share/android-framework-res/framework-res.apk
JETIFY='io.github.scwang90.*'          # AARs built against the old support library
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg_of src/main/AndroidManifest.xml)
rm -rf "$X" "$T/aar/jet" "$T/aar/rtxt" "$T/generated-sources/r"
mkdir -p "$X" "$T/aar/jet" "$T/aar/rtxt" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

jet=()
for a in "$T"/aar/all/*.aar; do n=$(basename "$a" .aar); [[ $n == $JETIFY ]] && jet+=("$a" "$T/aar/jet/$n.aar"); done
if ((${#jet[@]})); then java -cp "$JETIFIER_CP" tools/Jetify.java "${jet[@]}"; fi

res=() assets=() libr=()
for a in "$T"/aar/all/*.aar; do
  n=$(basename "$a" .aar) d=$X/$(basename "$a" .aar)
  [[ -f $T/aar/jet/$n.aar ]] && a=$T/aar/jet/$n.aar
  unzip -qo "$a" -d "$d"
  pkg=$(pkg_of "$d/AndroidManifest.xml") p=$(pkg_of "$d/AndroidManifest.xml" | tr . /)
  dest=$T/classes; [[ -f $T/aar/main/$n.aar ]] || dest=$T/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [[ -f $j ]] || continue
    unzip -qo "$j" -x "$p/R.class" "$p/R\$*.class" 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
      -d "$dest" 2>/dev/null || (($? == 11))   # 11: an excluded name not present
  done
  [[ $dest == "$T/classes" ]] || continue
  [[ -s $d/R.txt && $pkg != "$APP_PKG" ]] && cat "$d/R.txt" >> "$T/aar/rtxt/$pkg"
  [[ -d $d/assets ]] && assets+=(-A "$d/assets")
  [[ -d $d/res ]] || continue
  res+=(-S "$d/res")
  # aapt v1 (API 29) rewrites: drop -v30+ qualifiers; <id name=x/> -> <item type="id">; no format on android: attrs
  # in styleables; fraction dimens as typed items; forward @id refs declared in values/aapt1-ids.xml
  for r in "$d"/res/*; do [[ $(basename "$r") =~ -v(3[0-9]|[4-9][0-9])($|-) ]] && rm -rf "$r"; done
  find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e '
    s{<id name="([^"]+)"\s*(/>|></id>)}{<item type="id" name="$1"/>}g;
    s{<attr (?:format="[^"]*" )?name="(android:[^"]+)"(?: format="[^"]*")?}{<attr name="$1"}g;
    s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g' {} +
  ids=$( { grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d/res" || true; } | sed 's/@+id\///' | sort -u)
  have=$( { grep -rhoE '<item type="id" name="[^"]+"|<item name="[^"]+" type="id"' "$d"/res/values*/ 2>/dev/null || true; } \
    | sed -E 's/.*name="([^"]+)".*/\1/' | sort -u)
  new=$(comm -23 <(echo "$ids") <(echo "$have") | grep . || true)
  if [[ -n $new ]]; then
    mkdir -p "$d/res/values"
    { echo '<resources>'; printf '  <item type="id" name="%s"/>\n' $new; echo '</resources>'; } > "$d/res/values/aapt1-ids.xml"
  fi
done

[[ -d src/main/assets ]] && assets=(-A src/main/assets "${assets[@]}")
cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FW"
     -S src/main/res "${res[@]}" "${assets[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_")
echo "${cmd[*]}" > "$T/aapt-command.txt"
"${cmd[@]}"

for f in "$T"/aar/rtxt/*; do libr+=("$(basename "$f")" "$f"); done
perl tools/lib-r.pl "$T/generated-sources/r/${APP_PKG//.//}/R.java" "$T/generated-sources/r" "${libr[@]}"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" "$APP_PKG" > "$T/test-classes/com/android/tools/test_config.properties"
echo "aar-prep: aapt took $((${#res[@]} / 2)) library res dirs; R for $APP_PKG + $(ls "$T/aar/rtxt" | wc -l) library packages"
