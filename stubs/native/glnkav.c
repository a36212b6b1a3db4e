/*
 * Stand-in for the device's P2P stack (the native libraries libglnkav and libz_lib_jni, which
 * can't be had): every native method declared by glnk.* and com.fenveto.zlib.JniZLib is
 * forwarded, with its arguments boxed, to the Java stand-in device
 * glnk.standin.NativeBridge.call(thiz, class, method, args), and its result unboxed. The build
 * compiles this file with gcc (tools/native.sh); the JVM finds the libraries through
 * java.library.path. One line per native method, made from the Java declarations.
 */
#include <jni.h>
#include <stdarg.h>
#include <string.h>

static jclass gBridge, gInteger, gLong, gBoolean, gDouble, gNumber, gObject;
static jmethodID gCall, gIntOf, gLongOf, gBoolOf, gDoubleOf, gIntValue, gLongValue, gDoubleValue, gBoolValue;

static jclass global(JNIEnv *e, const char *name) {
    jclass c = (*e)->FindClass(e, name);
    return c ? (jclass) (*e)->NewGlobalRef(e, c) : NULL;
}

static int init(JNIEnv *e) {
    if (gCall) return 1;
    if (!(gBridge = global(e, "glnk/standin/NativeBridge"))) return 0;
    gInteger = global(e, "java/lang/Integer"); gLong = global(e, "java/lang/Long");
    gBoolean = global(e, "java/lang/Boolean"); gDouble = global(e, "java/lang/Double");
    gNumber = global(e, "java/lang/Number"); gObject = global(e, "java/lang/Object");
    gIntOf = (*e)->GetStaticMethodID(e, gInteger, "valueOf", "(I)Ljava/lang/Integer;");
    gLongOf = (*e)->GetStaticMethodID(e, gLong, "valueOf", "(J)Ljava/lang/Long;");
    gBoolOf = (*e)->GetStaticMethodID(e, gBoolean, "valueOf", "(Z)Ljava/lang/Boolean;");
    gDoubleOf = (*e)->GetStaticMethodID(e, gDouble, "valueOf", "(D)Ljava/lang/Double;");
    gIntValue = (*e)->GetMethodID(e, gNumber, "intValue", "()I");
    gLongValue = (*e)->GetMethodID(e, gNumber, "longValue", "()J");
    gDoubleValue = (*e)->GetMethodID(e, gNumber, "doubleValue", "()D");
    gBoolValue = (*e)->GetMethodID(e, gBoolean, "booleanValue", "()Z");
    gCall = (*e)->GetStaticMethodID(e, gBridge, "call",
            "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
    return gCall != NULL;
}

/* sig: one letter per argument, I int, J long, Z boolean, D double, F float, L object. */
static jobject call(JNIEnv *e, jobject t, const char *cls, const char *name, const char *sig, ...) {
    if (!init(e)) return NULL;
    int n = (int) strlen(sig);
    jobjectArray args = (*e)->NewObjectArray(e, n, gObject, NULL);
    va_list ap;
    va_start(ap, sig);
    for (int i = 0; i < n; i++) {
        jobject v = NULL;
        switch (sig[i]) {
            case 'I': v = (*e)->CallStaticObjectMethod(e, gInteger, gIntOf, va_arg(ap, jint)); break;
            case 'J': v = (*e)->CallStaticObjectMethod(e, gLong, gLongOf, va_arg(ap, jlong)); break;
            case 'Z': v = (*e)->CallStaticObjectMethod(e, gBoolean, gBoolOf, (jboolean) va_arg(ap, int)); break;
            case 'D': case 'F': v = (*e)->CallStaticObjectMethod(e, gDouble, gDoubleOf, va_arg(ap, jdouble)); break;
            default: v = va_arg(ap, jobject); break;
        }
        (*e)->SetObjectArrayElement(e, args, i, v);
    }
    va_end(ap);
    return (*e)->CallStaticObjectMethod(e, gBridge, gCall, t, (*e)->NewStringUTF(e, cls), (*e)->NewStringUTF(e, name), args);
}

static jint unI(JNIEnv *e, jobject o) { return (!o || (*e)->ExceptionCheck(e)) ? 0 : (*e)->CallIntMethod(e, o, gIntValue); }
static jlong unJ(JNIEnv *e, jobject o) { return (!o || (*e)->ExceptionCheck(e)) ? 0 : (*e)->CallLongMethod(e, o, gLongValue); }
static jdouble unD(JNIEnv *e, jobject o) { return (!o || (*e)->ExceptionCheck(e)) ? 0 : (*e)->CallDoubleMethod(e, o, gDoubleValue); }
static jboolean unZ(JNIEnv *e, jobject o) { return (!o || (*e)->ExceptionCheck(e)) ? 0 : (*e)->CallBooleanMethod(e, o, gBoolValue); }

JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1setTalkVolue(JNIEnv *e, jobject t, jdouble a0) { call(e, t, "glnk/client/DataChannel", "native_setTalkVolue", "D", a0); }
JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1setTrackVolue(JNIEnv *e, jobject t, jdouble a0) { call(e, t, "glnk/client/DataChannel", "native_setTrackVolue", "D", a0); }
JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1setForceFwd(JNIEnv *e, jobject t, jboolean a0) { call(e, t, "glnk/client/DataChannel", "native_setForceFwd", "Z", a0); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1startTalking(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_startTalking", "")); }
JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1stopTalking(JNIEnv *e, jobject t) { call(e, t, "glnk/client/DataChannel", "native_stopTalking", ""); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendAudioDataPcm(JNIEnv *e, jobject t, jobject a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendAudioDataPcm", "L", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendAudioData(JNIEnv *e, jobject t, jobject a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendAudioData", "L", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendData(JNIEnv *e, jobject t, jint a0, jobject a1) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendData", "IL", a0, a1)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendManuData(JNIEnv *e, jobject t, jobject a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendManuData", "L", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendVideoData(JNIEnv *e, jobject t, jobject a0, jint a1) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendVideoData", "LI", a0, a1)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendPTZCmd(JNIEnv *e, jobject t, jint a0, jint a1) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendPTZCmd", "II", a0, a1)); }
JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1setNeedCallBackAudio(JNIEnv *e, jobject t, jint a0) { call(e, t, "glnk/client/DataChannel", "native_setNeedCallBackAudio", "I", a0); }
JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1setNeedCallBackPcm(JNIEnv *e, jobject t, jint a0) { call(e, t, "glnk/client/DataChannel", "native_setNeedCallBackPcm", "I", a0); }
JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1startStream(JNIEnv *e, jobject t, jint a0, jint a1, jint a2) { call(e, t, "glnk/client/DataChannel", "native_startStream", "III", a0, a1, a2); }
JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1stopStream(JNIEnv *e, jobject t) { call(e, t, "glnk/client/DataChannel", "native_stopStream", ""); }
JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1setLongConnFlag(JNIEnv *e, jobject t, jint a0) { call(e, t, "glnk/client/DataChannel", "native_setLongConnFlag", "I", a0); }
JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1setAuthMode(JNIEnv *e, jobject t, jint a0) { call(e, t, "glnk/client/DataChannel", "native_setAuthMode", "I", a0); }
JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1release(JNIEnv *e, jobject t) { call(e, t, "glnk/client/DataChannel", "native_release", ""); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1start(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_start", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1pbSearch(JNIEnv *e, jobject t, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6, jint a7, jint a8, jint a9, jint a10, jint a11, jint a12, jint a13) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_pbSearch", "IIIIIIIIIIIIII", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1pbPlay(JNIEnv *e, jobject t, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6, jint a7) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_pbPlay", "IIIIIIII", a0, a1, a2, a3, a4, a5, a6, a7)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1pbCtrl(JNIEnv *e, jobject t, jint a0, jint a1, jint a2, jint a3) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_pbCtrl", "IIII", a0, a1, a2, a3)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1pbSeekto(JNIEnv *e, jobject t, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_pbSeekto", "IIIIII", a0, a1, a2, a3, a4, a5)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1pbPause(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_pbPause", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1pbResume(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_pbResume", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendBigDataBegin(JNIEnv *e, jobject t, jint a0, jobject a1) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendBigDataBegin", "IL", a0, a1)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendBigDataIng(JNIEnv *e, jobject t, jobject a0, jint a1, jint a2) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendBigDataIng", "LII", a0, a1, a2)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendBigDataEnd(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendBigDataEnd", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1setMetaData(JNIEnv *e, jobject t, jobject a0, jobject a1, jobject a2, jint a3, jint a4, jint a5) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_setMetaData", "LLLIII", a0, a1, a2, a3, a4, a5)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1setMetaData2(JNIEnv *e, jobject t, jstring a0, jint a1, jobject a2, jobject a3, jint a4, jint a5, jint a6) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_setMetaData2", "LILLIII", a0, a1, a2, a3, a4, a5, a6)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1setMetaData3(JNIEnv *e, jobject t, jobject a0, jobject a1, jobject a2) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_setMetaData3", "LLL", a0, a1, a2)); }
JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1setup(JNIEnv *e, jobject t, jobject a0) { call(e, t, "glnk/client/DataChannel", "native_setup", "L", a0); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1startRecord(JNIEnv *e, jobject t, jint a0, jint a1, jobject a2, jint a3) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_startRecord", "IILI", a0, a1, a2, a3)); }
JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1stopRecord(JNIEnv *e, jobject t) { call(e, t, "glnk/client/DataChannel", "native_stopRecord", ""); }
JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1CacheDirectBufferAddress(JNIEnv *e, jobject t, jobject a0) { call(e, t, "glnk/client/DataChannel", "native_CacheDirectBufferAddress", "L", a0); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendGetBindState(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendGetBindState", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1hcSendSetDevNightModeReq(JNIEnv *e, jobject t, jint a0, jint a1, jint a2) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_hcSendSetDevNightModeReq", "III", a0, a1, a2)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1hcSendGetDevNightModeReq(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_hcSendGetDevNightModeReq", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1hcSendGetDevStateReq(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_hcSendGetDevStateReq", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1pbPlus(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_pbPlus", "I", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1pbMinus(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_pbMinus", "I", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1getFirmwareVersion(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_getFirmwareVersion", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1startFirmwareUpdate(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_startFirmwareUpdate", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1stopFirmwareUpdate(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_stopFirmwareUpdate", "")); }
JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1setUseAvBuff(JNIEnv *e, jobject t, jint a0) { call(e, t, "glnk/client/DataChannel", "native_setUseAvBuff", "I", a0); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1setPbPlayParam(JNIEnv *e, jobject t, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_setPbPlayParam", "IIIIIII", a0, a1, a2, a3, a4, a5, a6)); }
JNIEXPORT void JNICALL Java_glnk_client_DataChannel_native_1setReconnectable(JNIEnv *e, jobject t, jboolean a0) { call(e, t, "glnk/client/DataChannel", "native_setReconnectable", "Z", a0); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1pbSearchAlarm(JNIEnv *e, jobject t, jint a0, jint a1, jint a2, jint a3, jint a4) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_pbSearchAlarm", "IIIII", a0, a1, a2, a3, a4)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1startFactoryReset(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_startFactoryReset", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1startReboot(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_startReboot", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1pbSearchDate(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_pbSearchDate", "I", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendGetDevRebootRec(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendGetDevRebootRec", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendGetStatistics(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendGetStatistics", "I", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendGetUserCount(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendGetUserCount", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendGetDevMem(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendGetDevMem", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendGetDevAbility(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendGetDevAbility", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendGetDevSdStateInfo(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendGetDevSdStateInfo", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendSdFormat(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendSdFormat", "I", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendDownLoadFile(JNIEnv *e, jobject t, jstring a0, jint a1, jint a2) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendDownLoadFile", "LII", a0, a1, a2)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendGetSdExpInfo(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendGetSdExpInfo", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendGetDevRunState(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendGetDevRunState", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendGetSystemPwd(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendGetSystemPwd", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendLogSwitch(JNIEnv *e, jobject t, jint a0, jint a1) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendLogSwitch", "II", a0, a1)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendDevCmdOfTop(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendDevCmdOfTop", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendGetOnvif(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendGetOnvif", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendSetOnvif(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendSetOnvif", "I", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendLogUploadToCloud(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendLogUploadToCloud", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendPtzAutoSet(JNIEnv *e, jobject t, jint a0, jint a1) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendPtzAutoSet", "II", a0, a1)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendPtzAutoGet(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendPtzAutoGet", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendHumanTrackSet(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendHumanTrackSet", "I", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendHumanTrackGet(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendHumanTrackGet", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendSaveLogToFileSet(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendSaveLogToFileSet", "I", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendSaveLogToFileGet(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendSaveLogToFileGet", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendMzOpenLock(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendMzOpenLock", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendAlarmSwAlarmSet(JNIEnv *e, jobject t, jint a0, jint a1, jstring a2, jstring a3, jint a4) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendAlarmSwAlarmSet", "IILLI", a0, a1, a2, a3, a4)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendAlarmSwAlarmGet(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendAlarmSwAlarmGet", "I", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendAlarmSwIntervalSet(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendAlarmSwIntervalSet", "I", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendAlarmSwIntervalGet(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendAlarmSwIntervalGet", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendAlarmSwMasterGet(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendAlarmSwMasterGet", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendAlarmSwMasterSet(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendAlarmSwMasterSet", "I", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1doordellOpenLock(JNIEnv *e, jobject t, jstring a0, jint a1, jstring a2, jstring a3) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_doordellOpenLock", "LILL", a0, a1, a2, a3)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1doordellCallingAskFree(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_doordellCallingAskFree", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1doordellCallingAccept(JNIEnv *e, jobject t, jint a0, jstring a1) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_doordellCallingAccept", "IL", a0, a1)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1doordellCallingRefuse(JNIEnv *e, jobject t, jstring a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_doordellCallingRefuse", "L", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1doordellCallingAlive(JNIEnv *e, jobject t, jstring a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_doordellCallingAlive", "L", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1doordellCallingEnd(JNIEnv *e, jobject t, jstring a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_doordellCallingEnd", "L", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1doordellForceUpdate(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_doordellForceUpdate", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendLuminusGet(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendLuminusGet", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendLuminusSet(JNIEnv *e, jobject t, jlong a0, jlong a1) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendLuminusSet", "JJ", a0, a1)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendAutoPtzDebugCfgGet(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendAutoPtzDebugCfgGet", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendAutoPtzDebugCfgSet(JNIEnv *e, jobject t, jint a0, jint a1) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendAutoPtzDebugCfgSet", "II", a0, a1)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendRealLogCtrl(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendRealLogCtrl", "I", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendGetTemp(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendGetTemp", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendAlarmLedCtrlGet(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendAlarmLedCtrlGet", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendAlarmLedCtrlSet(JNIEnv *e, jobject t, jint a0, jint a1) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendAlarmLedCtrlSet", "II", a0, a1)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendSdcardExpLogGet(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendSdcardExpLogGet", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendPriCmdReq(JNIEnv *e, jobject t, jstring a0) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendPriCmdReq", "L", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendDoubleVideoOpenReq(JNIEnv *e, jobject t, jint a0, jint a1, jint a2, jint a3) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendDoubleVideoOpenReq", "IIII", a0, a1, a2, a3)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendDoubleVideoCloseReq(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendDoubleVideoCloseReq", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendDoubleAudioOpenReq(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendDoubleAudioOpenReq", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendDoubleAudioCloseReq(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendDoubleAudioCloseReq", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1setNoEncodeVersion(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_setNoEncodeVersion", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendsyncTime(JNIEnv *e, jobject t, jint a0, jint a1, jint a2, jint a3, jint a4) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendsyncTime", "IIIII", a0, a1, a2, a3, a4)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendChangeDevPasswd(JNIEnv *e, jobject t, jstring a0, jstring a1, jstring a2) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendChangeDevPasswd", "LLL", a0, a1, a2)); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendImageOptGet(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendImageOptGet", "")); }
JNIEXPORT jint JNICALL Java_glnk_client_DataChannel_native_1sendImageOptSet(JNIEnv *e, jobject t, jint a0, jint a1) { return unI(e, call(e, t, "glnk/client/DataChannel", "native_sendImageOptSet", "II", a0, a1)); }
JNIEXPORT jint JNICALL Java_glnk_client_FactoryAutoTest_native_1setMetaData(JNIEnv *e, jobject t, jobject a0, jobject a1, jobject a2) { return unI(e, call(e, t, "glnk/client/FactoryAutoTest", "native_setMetaData", "LLL", a0, a1, a2)); }
JNIEXPORT jint JNICALL Java_glnk_client_FactoryAutoTest_native_1setItemType(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/client/FactoryAutoTest", "native_setItemType", "I", a0)); }
JNIEXPORT jint JNICALL Java_glnk_client_FactoryAutoTest_native_1start(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/client/FactoryAutoTest", "native_start", "")); }
JNIEXPORT void JNICALL Java_glnk_client_FactoryAutoTest_native_1setup(JNIEnv *e, jobject t, jobject a0) { call(e, t, "glnk/client/FactoryAutoTest", "native_setup", "L", a0); }
JNIEXPORT void JNICALL Java_glnk_client_FactoryAutoTest_native_1release(JNIEnv *e, jobject t) { call(e, t, "glnk/client/FactoryAutoTest", "native_release", ""); }
JNIEXPORT void JNICALL Java_glnk_client_GlnkFeatureAuth_native_1setup(JNIEnv *e, jobject t, jobject a0) { call(e, t, "glnk/client/GlnkFeatureAuth", "native_setup", "L", a0); }
JNIEXPORT void JNICALL Java_glnk_client_GlnkFeatureAuth_native_1release(JNIEnv *e, jobject t) { call(e, t, "glnk/client/GlnkFeatureAuth", "native_release", ""); }
JNIEXPORT jint JNICALL Java_glnk_client_GlnkFeatureAuth_native_1doTask(JNIEnv *e, jobject t, jobject a0, jstring a1) { return unI(e, call(e, t, "glnk/client/GlnkFeatureAuth", "native_doTask", "LL", a0, a1)); }
JNIEXPORT void JNICALL Java_glnk_client_LanSearcher_native_1setup(JNIEnv *e, jobject t, jobject a0) { call(e, t, "glnk/client/LanSearcher", "native_setup", "L", a0); }
JNIEXPORT void JNICALL Java_glnk_client_LanSearcher_native_1release(JNIEnv *e, jobject t) { call(e, t, "glnk/client/LanSearcher", "native_release", ""); }
JNIEXPORT jint JNICALL Java_glnk_client_LanSearcher_native_1start(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/client/LanSearcher", "native_start", "I", a0)); }
JNIEXPORT void JNICALL Java_glnk_cloud_GlnkCloudAVStream_native_1setup(JNIEnv *e, jobject t, jobject a0) { call(e, t, "glnk/cloud/GlnkCloudAVStream", "native_setup", "L", a0); }
JNIEXPORT void JNICALL Java_glnk_cloud_GlnkCloudAVStream_native_1release(JNIEnv *e, jobject t) { call(e, t, "glnk/cloud/GlnkCloudAVStream", "native_release", ""); }
JNIEXPORT jint JNICALL Java_glnk_cloud_GlnkCloudAVStream_native_1setMetaData(JNIEnv *e, jobject t, jobject a0, jint a1, jobject a2) { return unI(e, call(e, t, "glnk/cloud/GlnkCloudAVStream", "native_setMetaData", "LIL", a0, a1, a2)); }
JNIEXPORT jint JNICALL Java_glnk_cloud_GlnkCloudAVStream_native_1setCtCloudMetaData(JNIEnv *e, jobject t, jobject a0) { return unI(e, call(e, t, "glnk/cloud/GlnkCloudAVStream", "native_setCtCloudMetaData", "L", a0)); }
JNIEXPORT jint JNICALL Java_glnk_cloud_GlnkCloudAVStream_native_1start(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/cloud/GlnkCloudAVStream", "native_start", "")); }
JNIEXPORT jint JNICALL Java_glnk_cloud_GlnkCloudAVStream_native_1seekTo(JNIEnv *e, jobject t, jint a0, jint a1, jint a2) { return unI(e, call(e, t, "glnk/cloud/GlnkCloudAVStream", "native_seekTo", "III", a0, a1, a2)); }
JNIEXPORT void JNICALL Java_glnk_cloud_GlnkCloudAVStream_native_1pausePlay(JNIEnv *e, jobject t) { call(e, t, "glnk/cloud/GlnkCloudAVStream", "native_pausePlay", ""); }
JNIEXPORT void JNICALL Java_glnk_cloud_GlnkCloudAVStream_native_1resumePlay(JNIEnv *e, jobject t) { call(e, t, "glnk/cloud/GlnkCloudAVStream", "native_resumePlay", ""); }
JNIEXPORT jint JNICALL Java_glnk_cloud_GlnkCloudAVStream_native_1startRecord(JNIEnv *e, jobject t, jint a0, jint a1, jobject a2, jint a3) { return unI(e, call(e, t, "glnk/cloud/GlnkCloudAVStream", "native_startRecord", "IILI", a0, a1, a2, a3)); }
JNIEXPORT void JNICALL Java_glnk_cloud_GlnkCloudAVStream_native_1stopRecord(JNIEnv *e, jobject t) { call(e, t, "glnk/cloud/GlnkCloudAVStream", "native_stopRecord", ""); }
JNIEXPORT jint JNICALL Java_glnk_cloud_GlnkCloudAVStream_native_1setPlayInterval(JNIEnv *e, jobject t, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5) { return unI(e, call(e, t, "glnk/cloud/GlnkCloudAVStream", "native_setPlayInterval", "IIIIII", a0, a1, a2, a3, a4, a5)); }
JNIEXPORT jstring JNICALL Java_glnk_cloud_GlnkCloudAVStream_native_1cloudPicPathToUrl(JNIEnv *e, jobject t, jstring a0, jstring a1) { return call(e, t, "glnk/cloud/GlnkCloudAVStream", "native_cloudPicPathToUrl", "LL", a0, a1); }
JNIEXPORT void JNICALL Java_glnk_cloud_GlnkCloudDownLoadFile_native_1setup(JNIEnv *e, jobject t, jobject a0) { call(e, t, "glnk/cloud/GlnkCloudDownLoadFile", "native_setup", "L", a0); }
JNIEXPORT void JNICALL Java_glnk_cloud_GlnkCloudDownLoadFile_native_1release(JNIEnv *e, jobject t) { call(e, t, "glnk/cloud/GlnkCloudDownLoadFile", "native_release", ""); }
JNIEXPORT jint JNICALL Java_glnk_cloud_GlnkCloudDownLoadFile_native_1doTask(JNIEnv *e, jobject t, jobject a0, jobject a1) { return unI(e, call(e, t, "glnk/cloud/GlnkCloudDownLoadFile", "native_doTask", "LL", a0, a1)); }
JNIEXPORT jint JNICALL Java_glnk_cloud_GlnkCloudDownLoadFile_native_1start(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/cloud/GlnkCloudDownLoadFile", "native_start", "")); }
JNIEXPORT void JNICALL Java_glnk_cloud_GlnkCloudSearch_native_1setup(JNIEnv *e, jobject t, jobject a0) { call(e, t, "glnk/cloud/GlnkCloudSearch", "native_setup", "L", a0); }
JNIEXPORT void JNICALL Java_glnk_cloud_GlnkCloudSearch_native_1release(JNIEnv *e, jobject t) { call(e, t, "glnk/cloud/GlnkCloudSearch", "native_release", ""); }
JNIEXPORT jint JNICALL Java_glnk_cloud_GlnkCloudSearch_native_1setMetaData(JNIEnv *e, jobject t, jobject a0, jint a1, jobject a2, jint a3) { return unI(e, call(e, t, "glnk/cloud/GlnkCloudSearch", "native_setMetaData", "LILI", a0, a1, a2, a3)); }
JNIEXPORT jint JNICALL Java_glnk_cloud_GlnkCloudSearch_native_1setCtCloudMetaData(JNIEnv *e, jobject t, jobject a0) { return unI(e, call(e, t, "glnk/cloud/GlnkCloudSearch", "native_setCtCloudMetaData", "L", a0)); }
JNIEXPORT jint JNICALL Java_glnk_cloud_GlnkCloudSearch_native_1start(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/cloud/GlnkCloudSearch", "native_start", "")); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkAViewRender_native_1setup(JNIEnv *e, jobject t, jobject a0) { call(e, t, "glnk/media/GlnkAViewRender", "native_setup", "L", a0); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkAViewRender_native_1release(JNIEnv *e, jobject t) { call(e, t, "glnk/media/GlnkAViewRender", "native_release", ""); }
JNIEXPORT jint JNICALL Java_glnk_media_GlnkAViewRender_nativeLockRender(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/media/GlnkAViewRender", "nativeLockRender", "")); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkAViewRender_nativeUnlockRender(JNIEnv *e, jobject t) { call(e, t, "glnk/media/GlnkAViewRender", "nativeUnlockRender", ""); }
JNIEXPORT jint JNICALL Java_glnk_media_GlnkAViewRender_native_1getVideoWidth(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/media/GlnkAViewRender", "native_getVideoWidth", "")); }
JNIEXPORT jint JNICALL Java_glnk_media_GlnkAViewRender_native_1getVideoHeight(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/media/GlnkAViewRender", "native_getVideoHeight", "")); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkAvDecData_native_1setup(JNIEnv *e, jobject t, jobject a0) { call(e, t, "glnk/media/GlnkAvDecData", "native_setup", "L", a0); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkAvDecData_native_1release(JNIEnv *e, jobject t) { call(e, t, "glnk/media/GlnkAvDecData", "native_release", ""); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkCloudPlayer_native_1setDecDataCallBack(JNIEnv *e, jobject t, jlong a0, jint a1) { call(e, t, "glnk/media/GlnkCloudPlayer", "native_setDecDataCallBack", "JI", a0, a1); }
JNIEXPORT jint JNICALL Java_glnk_media_GlnkCloudPlayer_native_1start(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/media/GlnkCloudPlayer", "native_start", "")); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkCloudPlayer_native_1release(JNIEnv *e, jobject t) { call(e, t, "glnk/media/GlnkCloudPlayer", "native_release", ""); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkCloudPlayer_native_1setup(JNIEnv *e, jobject t, jobject a0) { call(e, t, "glnk/media/GlnkCloudPlayer", "native_setup", "L", a0); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkCloudPlayer_native_1setViewRender(JNIEnv *e, jobject t, jlong a0) { call(e, t, "glnk/media/GlnkCloudPlayer", "native_setViewRender", "J", a0); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkCloudPlayer_native_1setCloudAVStream(JNIEnv *e, jobject t, jlong a0) { call(e, t, "glnk/media/GlnkCloudPlayer", "native_setCloudAVStream", "J", a0); }
JNIEXPORT jint JNICALL Java_glnk_media_GlnkCloudPlayer_native_1getCurTimestamp(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/media/GlnkCloudPlayer", "native_getCurTimestamp", "")); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkOrgRecordPlayer_native_1release(JNIEnv *e, jobject t) { call(e, t, "glnk/media/GlnkOrgRecordPlayer", "native_release", ""); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkOrgRecordPlayer_native_1setup(JNIEnv *e, jobject t, jobject a0) { call(e, t, "glnk/media/GlnkOrgRecordPlayer", "native_setup", "L", a0); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkOrgRecordPlayer_native_1setViewRender(JNIEnv *e, jobject t, jlong a0) { call(e, t, "glnk/media/GlnkOrgRecordPlayer", "native_setViewRender", "J", a0); }
JNIEXPORT jint JNICALL Java_glnk_media_GlnkOrgRecordPlayer_native_1start(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/media/GlnkOrgRecordPlayer", "native_start", "")); }
JNIEXPORT jint JNICALL Java_glnk_media_GlnkOrgRecordPlayer_native_1getCurTimestamp(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/media/GlnkOrgRecordPlayer", "native_getCurTimestamp", "")); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkOrgRecordPlayer_native_1setDecDataCallBack(JNIEnv *e, jobject t, jlong a0, jint a1) { call(e, t, "glnk/media/GlnkOrgRecordPlayer", "native_setDecDataCallBack", "JI", a0, a1); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkOrgRecordPlayer_native_1setGlnkGetRecordOrgAV(JNIEnv *e, jobject t, jlong a0) { call(e, t, "glnk/media/GlnkOrgRecordPlayer", "native_setGlnkGetRecordOrgAV", "J", a0); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkPlayer_native_1release(JNIEnv *e, jobject t) { call(e, t, "glnk/media/GlnkPlayer", "native_release", ""); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkPlayer_native_1setup(JNIEnv *e, jobject t, jobject a0) { call(e, t, "glnk/media/GlnkPlayer", "native_setup", "L", a0); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkPlayer_native_1setViewRender(JNIEnv *e, jobject t, jlong a0) { call(e, t, "glnk/media/GlnkPlayer", "native_setViewRender", "J", a0); }
JNIEXPORT jint JNICALL Java_glnk_media_GlnkPlayer_native_1start(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/media/GlnkPlayer", "native_start", "")); }
JNIEXPORT jint JNICALL Java_glnk_media_GlnkPlayer_native_1stop(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/media/GlnkPlayer", "native_stop", "")); }
JNIEXPORT jint JNICALL Java_glnk_media_GlnkPlayer_native_1getCurTimestamp(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/media/GlnkPlayer", "native_getCurTimestamp", "")); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkPlayer_native_1setDecDataCallBack(JNIEnv *e, jobject t, jlong a0, jint a1) { call(e, t, "glnk/media/GlnkPlayer", "native_setDecDataCallBack", "JI", a0, a1); }
JNIEXPORT jint JNICALL Java_glnk_media_GlnkPlayer_native_1setStreamType(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/media/GlnkPlayer", "native_setStreamType", "I", a0)); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkPlayer_native_1setDataChannel(JNIEnv *e, jobject t, jlong a0) { call(e, t, "glnk/media/GlnkPlayer", "native_setDataChannel", "J", a0); }
JNIEXPORT void JNICALL Java_glnk_media_GlnkPlayer_native_1setNullDataChannel(JNIEnv *e, jobject t, jlong a0) { call(e, t, "glnk/media/GlnkPlayer", "native_setNullDataChannel", "J", a0); }
JNIEXPORT jint JNICALL Java_glnk_media_GlnkPlayer_native_1getCurDate(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/media/GlnkPlayer", "native_getCurDate", "")); }
JNIEXPORT void JNICALL Java_glnk_record_GlnkOrgRecord_native_1release(JNIEnv *e, jobject t) { call(e, t, "glnk/record/GlnkOrgRecord", "native_release", ""); }
JNIEXPORT void JNICALL Java_glnk_record_GlnkOrgRecord_native_1setup(JNIEnv *e, jobject t, jobject a0) { call(e, t, "glnk/record/GlnkOrgRecord", "native_setup", "L", a0); }
JNIEXPORT jint JNICALL Java_glnk_record_GlnkOrgRecord_native_1start(JNIEnv *e, jobject t, jobject a0) { return unI(e, call(e, t, "glnk/record/GlnkOrgRecord", "native_start", "L", a0)); }
JNIEXPORT void JNICALL Java_glnk_record_GlnkOrgRecord_native_1pausePlay(JNIEnv *e, jobject t) { call(e, t, "glnk/record/GlnkOrgRecord", "native_pausePlay", ""); }
JNIEXPORT void JNICALL Java_glnk_record_GlnkOrgRecord_native_1resumePlay(JNIEnv *e, jobject t) { call(e, t, "glnk/record/GlnkOrgRecord", "native_resumePlay", ""); }
JNIEXPORT jint JNICALL Java_glnk_service_GlnkService_native_1init(JNIEnv *e, jobject t, jobject a0) { return unI(e, call(e, t, "glnk/service/GlnkService", "native_init", "L", a0)); }
JNIEXPORT void JNICALL Java_glnk_service_GlnkService_native_1setup(JNIEnv *e, jobject t, jobject a0) { call(e, t, "glnk/service/GlnkService", "native_setup", "L", a0); }
JNIEXPORT jint JNICALL Java_glnk_service_GlnkService_native_1start(JNIEnv *e, jobject t) { return unI(e, call(e, t, "glnk/service/GlnkService", "native_start", "")); }
JNIEXPORT void JNICALL Java_glnk_service_GlnkService_native_1release(JNIEnv *e, jobject t) { call(e, t, "glnk/service/GlnkService", "native_release", ""); }
JNIEXPORT jint JNICALL Java_glnk_service_GlnkService_native_1addGID(JNIEnv *e, jobject t, jstring a0, jint a1) { return unI(e, call(e, t, "glnk/service/GlnkService", "native_addGID", "LI", a0, a1)); }
JNIEXPORT jint JNICALL Java_glnk_service_GlnkService_native_1delGID(JNIEnv *e, jobject t, jstring a0) { return unI(e, call(e, t, "glnk/service/GlnkService", "native_delGID", "L", a0)); }
JNIEXPORT jstring JNICALL Java_glnk_service_GlnkService_native_1getGlnkBuildDate(JNIEnv *e, jobject t) { return call(e, t, "glnk/service/GlnkService", "native_getGlnkBuildDate", ""); }
JNIEXPORT jint JNICALL Java_glnk_service_GlnkService_native_1setLocalIp(JNIEnv *e, jobject t, jstring a0) { return unI(e, call(e, t, "glnk/service/GlnkService", "native_setLocalIp", "L", a0)); }
JNIEXPORT void JNICALL Java_glnk_service_GlnkService_native_1setAccountInfo(JNIEnv *e, jobject t, jstring a0) { call(e, t, "glnk/service/GlnkService", "native_setAccountInfo", "L", a0); }
JNIEXPORT void JNICALL Java_glnk_service_GlnkService_native_1setSDKKey(JNIEnv *e, jobject t, jstring a0) { call(e, t, "glnk/service/GlnkService", "native_setSDKKey", "L", a0); }
JNIEXPORT void JNICALL Java_glnk_service_GlnkService_native_1setLogSwitch(JNIEnv *e, jobject t, jint a0, jint a1) { call(e, t, "glnk/service/GlnkService", "native_setLogSwitch", "II", a0, a1); }
JNIEXPORT jint JNICALL Java_glnk_service_GlnkService_native_1set_1daylight_1saving_1time(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/service/GlnkService", "native_set_daylight_saving_time", "I", a0)); }
JNIEXPORT jint JNICALL Java_glnk_service_GlnkService_native_1getStateByDevId(JNIEnv *e, jobject t, jstring a0) { return unI(e, call(e, t, "glnk/service/GlnkService", "native_getStateByDevId", "L", a0)); }
JNIEXPORT void JNICALL Java_glnk_service_GlnkService_native_1resetCloudAuth(JNIEnv *e, jobject t) { call(e, t, "glnk/service/GlnkService", "native_resetCloudAuth", ""); }
JNIEXPORT jint JNICALL Java_glnk_service_GlnkService_native_1setLanConnType(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/service/GlnkService", "native_setLanConnType", "I", a0)); }
JNIEXPORT void JNICALL Java_glnk_service_GlnkService_native_1networkChange(JNIEnv *e, jobject t) { call(e, t, "glnk/service/GlnkService", "native_networkChange", ""); }
JNIEXPORT void JNICALL Java_glnk_service_GlnkService_native_1setOnlyLan(JNIEnv *e, jobject t, jint a0) { call(e, t, "glnk/service/GlnkService", "native_setOnlyLan", "I", a0); }
JNIEXPORT jstring JNICALL Java_glnk_service_GlnkService_native_1getDevConnProcess(JNIEnv *e, jobject t, jstring a0) { return call(e, t, "glnk/service/GlnkService", "native_getDevConnProcess", "L", a0); }
JNIEXPORT jstring JNICALL Java_glnk_service_GlnkService_native_1getSvrConnInfo(JNIEnv *e, jobject t, jstring a0) { return call(e, t, "glnk/service/GlnkService", "native_getSvrConnInfo", "L", a0); }
JNIEXPORT jint JNICALL Java_glnk_service_GlnkService_native_1sendMsgToDevByGoosvrOfReboot(JNIEnv *e, jobject t, jstring a0, jstring a1, jstring a2) { return unI(e, call(e, t, "glnk/service/GlnkService", "native_sendMsgToDevByGoosvrOfReboot", "LLL", a0, a1, a2)); }
JNIEXPORT jint JNICALL Java_glnk_service_GlnkService_native_1setDevTimeZone(JNIEnv *e, jobject t, jstring a0, jint a1) { return unI(e, call(e, t, "glnk/service/GlnkService", "native_setDevTimeZone", "LI", a0, a1)); }
JNIEXPORT jint JNICALL Java_glnk_service_GlnkService_native_1setLibPlatForm(JNIEnv *e, jobject t, jint a0) { return unI(e, call(e, t, "glnk/service/GlnkService", "native_setLibPlatForm", "I", a0)); }
JNIEXPORT jint JNICALL Java_glnk_service_GlnkService_native_1getDevExtInfo(JNIEnv *e, jobject t, jstring a0) { return unI(e, call(e, t, "glnk/service/GlnkService", "native_getDevExtInfo", "L", a0)); }
JNIEXPORT void JNICALL Java_glnk_service_GlnkService_native_1setAreaNodeName(JNIEnv *e, jobject t, jstring a0) { call(e, t, "glnk/service/GlnkService", "native_setAreaNodeName", "L", a0); }
JNIEXPORT jobject JNICALL Java_com_fenveto_zlib_JniZLib_zLibCompress(JNIEnv *e, jobject t, jobject a0, jint a1) { return call(e, t, "com/fenveto/zlib/JniZLib", "zLibCompress", "LI", a0, a1); }
JNIEXPORT jobject JNICALL Java_com_fenveto_zlib_JniZLib_zLibUncompress(JNIEnv *e, jobject t, jobject a0) { return call(e, t, "com/fenveto/zlib/JniZLib", "zLibUncompress", "L", a0); }
