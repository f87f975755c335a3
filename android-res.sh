#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that Maven copied to target/aar (their classes
# into target/classes, so they are on the class path), compiles the app's resources together with
# the libraries' ones with Debian's aapt into target/resources.ap_ (read by Robolectric), and writes
# R for the app and, for each library package, an R whose nested classes extend the app's.
set -euo pipefail
cd "$(dirname "$0")"
app=com.evdelio.funnyfarts
gen=target/generated-sources/r
rm -rf target/aar-x "$gen"
mkdir -p target/aar-x target/classes "$gen"
libres=()
for aar in target/aar/*.aar; do
  dir=target/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d target/classes; fi
  if [ -d "$dir/res" ]; then libres+=(-S "$dir/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/resources.ap_
r=$gen/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$r"
kinds=$(sed -n 's/.*public static class \([a-z_]*\) .*/\1/p' "$r")
for manifest in target/aar-x/*/AndroidManifest.xml; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
  out=$gen/${pkg//.//}/R.java
  if [ "$pkg" = "$app" ] || [ -f "$out" ]; then continue; fi
  mkdir -p "$(dirname "$out")"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for kind in $kinds; do echo "    public static final class $kind extends $app.R.$kind {}"; done
    echo "}"
  } > "$out"
done
