#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AndroidX/Material/Glide AARs, puts their classes on the class path,
# links their resources with the app's through Debian's aapt into one resource table (R for the app, the SDK's
# news and game packages and each AAR), points Robolectric at it, and makes the stand-in server's certificate.
set -euo pipefail
target=$1; pass=$2
cd "$(dirname "$0")/.."
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar"
res=(); pkgs=evvitra.cn.game:evvitra.cn.news
unpack() { # $1 aar dir, $2 classes dir
  for a in "$target/$1"/*.aar; do
    [ -e "$a" ] || continue
    d="$target/aar/$(basename "$a" .aar)"
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$a" -d "$d"; [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"; fi
    if [ "$1" = aars ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    fi
  done
}
unpack aars "$target/classes"
unpack test-aars "$target/test-classes"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$pkgs"
echo "android_resource_apk=$(cd "$target" && pwd)/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
if [ ! -f "$target/stub-trust.jks" ]; then
  san=$(awk '!/^#/ && NF>1 {printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/server/hosts)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=$san,ip:127.0.0.1" \
    -keystore "$target/stub-server.jks" -storepass "$pass" -keypass "$pass" -storetype PKCS12 >/dev/null 2>&1
  keytool -exportcert -alias stub -keystore "$target/stub-server.jks" -storepass "$pass" -file "$target/stub.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file "$target/stub.cer" -keystore "$target/stub-trust.jks" -storepass "$pass" -storetype PKCS12 >/dev/null 2>&1
fi
