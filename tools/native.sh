#!/usr/bin/env bash
# Builds the native stand-in of the device's P2P stack (stubs/native/glnkav.c) into
# <build-dir>/native: libglnkav.so and libz_lib_jni.so (the same forwarder), plus empty
# libraries under the other names GlnkService loads. Tests and the launch put that directory on
# java.library.path.  usage: tools/native.sh <basedir> <build-dir> <java.home>
set -euo pipefail
BASE=$1; OUT=$2/native; JH=$3
mkdir -p "$OUT"
SRC="$BASE/stubs/native/glnkav.c"
if [ ! "$OUT/libglnkav.so" -nt "$SRC" ]; then
  gcc -shared -fPIC -O1 -I"$JH/include" -I"$JH/include/linux" "$SRC" -o "$OUT/libglnkav.so"
  cp "$OUT/libglnkav.so" "$OUT/libz_lib_jni.so"
  echo 'void glnk_standin_empty(void) {}' > "$OUT/empty.c"
  for n in avcodec avfilter avformat avutil swresample swscale avdevice postproc anativehelper; do
    gcc -shared -fPIC "$OUT/empty.c" -o "$OUT/lib$n.so"
  done
fi
