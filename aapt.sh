#!/bin/sh
# Android resources with Debian's aapt (v1, framework-res of API 29); run by exec-maven-plugin.
#  - unzips each AAR that maven-dependency-plugin copied to target/aar/, and puts its classes.jar
#    (and libs/*.jar) into target/classes, which is on the compile and test classpaths
#  - compiles src/main/res + every AAR's res into target/resources.ap_ (read by Robolectric)
#  - writes R.java for com.meldalia, com.cytarel and every AAR package, all with the same ids
set -eu
base=$1; target=$base/target; gen=$target/generated-sources/r; res=$target/res
# aapt2-only syntax -> aapt v1: <id name=".."/>; format= on a framework attr; forward "@id/x" references
fix() { find "$1" -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
          -e '/<attr [^>]*name="android:/s| format="[^"]*"||' -e 's|"@id/|"@+id/|g' -e 's|@navigation/|@xml/|g' {} +; }
rm -rf "$gen" "$res"; mkdir -p "$gen" "$target/classes"
cp -r "$base/src/main/res" "$res"
for n in "$res"/navigation*; do   # aapt v1 has no "navigation" type: res/navigation -> res/xml (R.xml.nav_graph)
  if [ -d "$n" ]; then q=${n##*/navigation}; mkdir -p "$res/xml$q"; mv "$n"/* "$res/xml$q/"; rmdir "$n"; fi
done
fix "$res"
libres=""; pkgs="com.cytarel"
for aar in "$target"/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$target/classes"; fi
  done
  if [ -d "$d/res" ]; then fix "$d/res"; libres="$libres -S $d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  case "$p" in   # the first commit holds these R.java files itself
    ""|androidx.lifecycle.ktx|androidx.lifecycle.process|androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.ktx|androidx.lifecycle.viewmodel.savedstate) ;;
    *) pkgs="$pkgs:$p" ;;
  esac
done
assets=""; if [ -d "$base/src/main/assets" ]; then assets="-A $base/src/main/assets"; fi
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" -S "$res" $libres $assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$gen" -F "$target/resources.ap_"
