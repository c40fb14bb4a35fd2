#!/usr/bin/env bash
# Build step (generate-sources): what the Android build does before javac.
#  1. unpacks each AAR that Maven copied to target/aars; its classes go on the class path
#     (target/classes, or target/test-classes for test-only AARs);
#  2. aapt makes the R classes of the app, of its old library modules and of each AAR, and the resource apk;
#  3. writes the hosts file that points the app's server names at this machine, and the stub server's key.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
app=com.pelvatix.supplychain.mendianbao
extra=(com.pelvatix.supplychain.base com.pelvatix.supplychain.report com.pelvatix.supplychain.dateselector
  com.pelvatix.supplychain.mendianbao.shop com.pelvatix.supplychain.utility)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/aapt
res=(-S src/main/res)
for f in $t/aars/all/*.aar; do
  name=$(basename "$f" .aar)
  d=$t/aar/$name
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  fi
  out=$t/test-classes
  [ -f "$t/aars/main/$name.aar" ] && out=$t/classes
  if [ ! -f "$out/.aar/$name" ] || [ "$d" -nt "$out/.aar/$name" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
    mkdir -p "$out/.aar" && touch "$out/.aar/$name"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && extra+=("$pkg")
done
packages=$(printf '%s\n' "${extra[@]}" | sort -u | grep -vx "$app" | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $framework "${res[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  --extra-packages "$packages" -J $t/generated-sources/aapt -F $t/app.ap_
# base.R2: ButterKnife's copy of a library module's R, as its Gradle plugin writes it
r=$t/generated-sources/aapt/com/pelvatix/supplychain/base
sed 's/public final class R {/public final class R2 {/' $r/R.java > $r/R2.java

# Every server name that the code names, with this machine's own, resolves to this machine.
hosts=$(grep -rhoE '(https?|wss)://[A-Za-z0-9.-]+' src/main/java $([ -d stubs ] && echo stubs) | sed 's|.*://||' | sort -u)
{ for h in localhost $(uname -n) $hosts; do echo "${STUB_IP:-127.0.0.1} $h"; done; } > $t/hosts
if [ ! -f $t/stub-trust.p12 ]; then
  san=$(for h in localhost $hosts; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -keyalg RSA -keysize 2048 -validity 3650 -alias stub -dname CN=stub -ext "SAN=${san%,}" \
    -keystore $t/stub-server.p12 -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias stub -keystore $t/stub-server.p12 -storepass changeit -file $t/stub.cer >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file $t/stub.cer -keystore $t/stub-trust.p12 -storetype PKCS12 \
    -storepass changeit >/dev/null 2>&1
fi
