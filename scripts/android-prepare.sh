#!/usr/bin/env bash
# Does the Android part of the build that Maven can't, run by maven-antrun at generate-sources
# (after copy-dependencies has put the AARs in target/aar and target/aar-test):
#  1. unpacks each AAR, puts its classes.jar and libs/*.jar into target/classes
#     (test-only AARs into target/test-classes), and rewrites what aapt v1 rejects in its res/;
#  2. runs Debian's aapt over src/main/res and every AAR's res: R.java into
#     target/generated-sources/r, the resource package into target/resources.ap_;
#  3. writes Robolectric's target/test-classes/com/android/tools/test_config.properties;
#  4. makes the backend stand-in's keystore and truststore (target/stub-*.p12) when missing.
set -euo pipefail
cd "$(dirname "$0")/.."

T=target
APP_PACKAGE=com.quaralio.djstevens_s
MANIFEST=src/main/AndroidManifest.xml
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
EXPLODED=$T/exploded-aar
R_DIR=$T/generated-sources/r
RES_APK=$T/resources.ap_

for tool in aapt unzip keytool; do
  command -v "$tool" >/dev/null || { echo "android-prepare: $tool is missing (see .ci/run)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-prepare: $FRAMEWORK is missing (apt-get install android-framework-res)" >&2; exit 1; }

mkdir -p "$T/classes" "$T/test-classes" "$EXPLODED"

# 1. AARs -------------------------------------------------------------------------------------
# $1 = the .aar, $2 = where its classes go
explode() {
  local aar=$1 classes=$2 d
  d=$EXPLODED/$(basename "$aar" .aar)
  if [ -f "$d/.done" ] && [ ! "$aar" -nt "$d/.done" ]; then return; fi
  rm -rf "$d"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
  done
  # aapt v1 rejects <id name="x"/> (it wants <item type="id" .../>) and knows no android:lStar
  # (Debian's framework-res is API 29).
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"[[:space:]]*\/>/d'
  fi
  touch "$d/.done"
}

main_aars=()
for aar in "$T"/aar/*.aar; do
  [ -f "$aar" ] || continue
  explode "$aar" "$T/classes"
  main_aars+=("$(basename "$aar")")
done
for aar in "$T"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  case " ${main_aars[*]} " in *" $(basename "$aar") "*) continue ;; esac
  explode "$aar" "$T/test-classes"
done

# 2. aapt ------------------------------------------------------------------------------------
args=(package -f -m --auto-add-overlay --no-crunch -M "$MANIFEST" -I "$FRAMEWORK"
      -J "$R_DIR" -F "$RES_APK")
[ -d src/main/res ] && args+=(-S src/main/res)
[ -d src/main/assets ] && args+=(-A src/main/assets)
packages=()
for aar in "${main_aars[@]}"; do
  d=$EXPLODED/$(basename "$aar" .aar)
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
if [ ${#packages[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi

# Skip aapt when nothing it reads changed since the last run.
stale=yes
if [ -f "$RES_APK" ] && [ -d "$R_DIR" ]; then
  newer=$(find "$MANIFEST" src/main/res src/main/assets "$EXPLODED" -newer "$RES_APK" 2>/dev/null | head -1 || true)
  [ -z "$newer" ] && stale=no
fi
if [ $stale = yes ]; then
  rm -rf "$R_DIR" "$RES_APK"
  mkdir -p "$R_DIR"
  aapt "${args[@]}"
fi

# 3. Robolectric's config ----------------------------------------------------------------------
base=$(pwd)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/$MANIFEST
android_resource_apk=$base/$RES_APK
android_custom_package=$APP_PACKAGE
EOF

# 4. The backend stand-in's certificate ------------------------------------------------------
KEYSTORE=$T/stub-backend.p12
TRUSTSTORE=$T/stub-truststore.p12
if [ ! -f "$KEYSTORE" ] || [ ! -f "$TRUSTSTORE" ]; then
  rm -f "$KEYSTORE" "$TRUSTSTORE"
  san=$(awk '!/^[[:space:]]*#/ { for (i = 2; i <= NF; i++) print "dns:" $i }' stubs/hosts | sort -u | paste -sd, -)
  keytool -genkeypair -keystore "$KEYSTORE" -storetype PKCS12 -storepass changeit -alias backend \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.example \
    -ext "SAN=${san:+$san,}ip:127.0.0.1"
  keytool -exportcert -rfc -keystore "$KEYSTORE" -storepass changeit -alias backend -file "$T/stub-backend.crt"
  keytool -importcert -noprompt -keystore "$TRUSTSTORE" -storetype PKCS12 -storepass changeit \
    -alias backend -file "$T/stub-backend.crt"
fi
