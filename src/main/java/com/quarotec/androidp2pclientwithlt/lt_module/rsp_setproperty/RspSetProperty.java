/*
 * Models a device reply parsed by fastjson: a top-level Channel number plus a SetProperty object
 * whose keys fill SetPropertyDTO, which in turn holds an AlarmFreq list and a nested ptz_direction
 * object. Every field is a boxed Integer, a String or a reference, so any key the reply omits
 * stays null; callers must check before unboxing an Integer into an int, or a NullPointerException
 * follows. Each JSONField annotation fixes the wire key, so Java field names can change while the
 * keys must match what the device sends.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.rsp_setproperty;

import com.alibaba.fastjson.annotation.JSONField;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.LtDeviceHelper;

import java.util.LinkedList;

/**
 * Holds no logic; the getters return exactly what parsing or the setters stored.
 */
public class RspSetProperty {

    /**
     * Integer from the top-level Channel key; null when the reply lacks it.
     */
    @JSONField(name = "Channel")
    private Integer Channel;
    /**
     * Null when the reply has no SetProperty object, so check it before reading any nested value.
     */
    @JSONField(name = "SetProperty")
    private SetPropertyDTO SetProperty;

    public Integer getChannel() {
        return Channel;
    }

    public void setChannel(Integer Channel) {
        this.Channel = Channel;
    }

    public SetPropertyDTO getSetProperty() {
        return SetProperty;
    }

    public void setSetProperty(SetPropertyDTO SetProperty) {
        this.SetProperty = SetProperty;
    }

    /**
     * Static nested so fastjson can instantiate it without an outer RspSetProperty. A reply may
     * carry any subset of these keys, and each absent one leaves its field null.
     */
    public static class SetPropertyDTO {
        /**
         * The wire key uses underscores while the field is camelCase; the annotation carries the
         * mapping, and the setter's parameter still uses the underscore spelling.
         */
        @JSONField(name = "gunball_track_mode")
        private Integer gunballTrackMode;
        @JSONField(name = "RecordStatus")
        private Integer RecordStatus;
        @JSONField(name = "RectFrameSwitch")
        private Integer RectFrameSwitch;
        @JSONField(name = "RectTwinkleSwitch")
        private Integer RectTwinkleSwitch;
        /**
         * DeviceType, like Model, DeviceId, SN, IpV4 and the version fields, is kept as a String,
         * so no numeric parsing happens here.
         */
        @JSONField(name = "DeviceType")
        private String DeviceType;
        /**
         * The key starts upper-case but the field lower-case; the annotation bridges the two.
         */
        @JSONField(name = "IpcVersion")
        private String ipcVersion;
        /**
         * Accessors for this field are named getSn and setSn rather than after the field.
         */
        @JSONField(name = "SN")
        private String SN;
        @JSONField(name = "IpV4")
        private String ipV4;
        /**
         * Held as Integer, so the parsed value must fit the signed 32-bit range, at most
         * 2147483647.
         */
        @JSONField(name = "StorageTotalCapacity")
        private Integer StorageTotalCapacity;
        @JSONField(name = "PtzStepInterval")
        private Integer PtzStepInterval;
        /**
         * MicSwitch, SpeakerVolume and the other switch and volume fields are integers with no
         * range check here; any parsed value is stored as is.
         */
        @JSONField(name = "MicSwitch")
        private Integer MicSwitch;
        @JSONField(name = "SpeakerVolume")
        private Integer SpeakerVolume;
        @JSONField(name = "Model")
        private String Model;
        @JSONField(name = "StreamWorkMode")
        private Integer StreamWorkMode;
        /**
         * Kept as a String, unlike the other PTZ fields, which are integers.
         */
        @JSONField(name = "PTZAdvancefunctions")
        private String PTZAdvancefunctions;
        @JSONField(name = "NetworkType")
        private Integer NetworkType;
        @JSONField(name = "TimeZone")
        private Integer TimeZone;
        @JSONField(name = "LensCover")
        private Integer LensCover;
        @JSONField(name = "WDRswitch")
        private Integer WDRswitch;
        @JSONField(name = "VoiceIntercomType")
        private Integer VoiceIntercomType;
        @JSONField(name = "TrackHumanSwitch")
        private Integer TrackHumanSwitch;
        @JSONField(name = "StorageRecordMode")
        private Integer StorageRecordMode;
        @JSONField(name = "DeviceId")
        private String DeviceId;
        @JSONField(name = "DayNightMode")
        private Integer DayNightMode;
        @JSONField(name = "MonitoringMode")
        private Integer MonitoringMode;
        @JSONField(name = "PtzStatus")
        private Integer PtzStatus;
        @JSONField(name = "MicVolume")
        private Integer MicVolume;
        /**
         * Typed as the concrete LinkedList with LtDeviceHelper.AlarmFreqBean elements; fastjson
         * builds it from a JSON array, and it is null when the key is absent.
         */
        @JSONField(name = "AlarmFreq")
        private LinkedList<LtDeviceHelper.AlarmFreqBean> AlarmFreq;
        @JSONField(name = "WeakLightSwitch")
        private Integer WeakLightSwitch;
        @JSONField(name = "ImageFlipState")
        private Integer ImageFlipState;
        @JSONField(name = "AlarmSwitch")
        private Integer AlarmSwitch;
        @JSONField(name = "StorageStatus")
        private Integer StorageStatus;
        @JSONField(name = "ShutdownSwitch")
        private Integer ShutdownSwitch;
        /**
         * This key is all lower case, unlike most keys here; the annotation names it exactly.
         */
        @JSONField(name = "mcuversion")
        private String mcuversion;
        /**
         * The key keeps a lower-case first letter and is mapped as written.
         */
        @JSONField(name = "pilotPowerLight")
        private Integer pilotPowerLight;

        /**
         * Nested object from ptz_direction; null when absent, so check it before reading either
         * direction.
         */
        @JSONField(name = "ptz_direction")
        private PtzDirectionDTO ptzDirection;
        /**
         * Integer from work4gcard; like every other field it stays null when the key is absent.
         */
        @JSONField(name = "work4gcard")
        private Integer work4gcard;

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through it
         * changes this object.
         */
        public LinkedList<LtDeviceHelper.AlarmFreqBean> getAlarmFreq() {
            return AlarmFreq;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through
         * getAlarmFreq.
         */
        public void setAlarmFreq(LinkedList<LtDeviceHelper.AlarmFreqBean> alarmFreq) {
            AlarmFreq = alarmFreq;
        }

        public Integer getAlarmSwitch() {
            return AlarmSwitch;
        }

        public void setAlarmSwitch(Integer alarmSwitch) {
            AlarmSwitch = alarmSwitch;
        }

        /**
         * Returns null, not a default, when DayNightMode was absent; assigning that to an int
         * throws.
         */
        public Integer getDayNightMode() {
            return DayNightMode;
        }

        public void setDayNightMode(Integer dayNightMode) {
            DayNightMode = dayNightMode;
        }

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String deviceId) {
            DeviceId = deviceId;
        }

        public String getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(String deviceType) {
            DeviceType = deviceType;
        }

        public Integer getImageFlipState() {
            return ImageFlipState;
        }

        public void setImageFlipState(Integer imageFlipState) {
            ImageFlipState = imageFlipState;
        }

        /**
         * Returns the IpV4 text exactly as parsed; no format check is done here.
         */
        public String getIpV4() {
            return ipV4;
        }

        public void setIpV4(String ipV4) {
            this.ipV4 = ipV4;
        }

        public String getIpcVersion() {
            return ipcVersion;
        }

        public void setIpcVersion(String ipcVersion) {
            this.ipcVersion = ipcVersion;
        }

        public Integer getLensCover() {
            return LensCover;
        }

        public void setLensCover(Integer lensCover) {
            LensCover = lensCover;
        }

        public Integer getMicSwitch() {
            return MicSwitch;
        }

        public void setMicSwitch(Integer micSwitch) {
            MicSwitch = micSwitch;
        }

        public Integer getMicVolume() {
            return MicVolume;
        }

        public void setMicVolume(Integer micVolume) {
            MicVolume = micVolume;
        }

        public String getModel() {
            return Model;
        }

        public void setModel(String model) {
            Model = model;
        }

        public Integer getMonitoringMode() {
            return MonitoringMode;
        }

        public void setMonitoringMode(Integer monitoringMode) {
            MonitoringMode = monitoringMode;
        }

        public Integer getNetworkType() {
            return NetworkType;
        }

        public void setNetworkType(Integer networkType) {
            NetworkType = networkType;
        }

        public String getPTZAdvancefunctions() {
            return PTZAdvancefunctions;
        }

        public void setPTZAdvancefunctions(String PTZAdvancefunctions) {
            this.PTZAdvancefunctions = PTZAdvancefunctions;
        }

        public Integer getPtzStatus() {
            return PtzStatus;
        }

        public void setPtzStatus(Integer ptzStatus) {
            PtzStatus = ptzStatus;
        }

        public Integer getPtzStepInterval() {
            return PtzStepInterval;
        }

        public void setPtzStepInterval(Integer ptzStepInterval) {
            PtzStepInterval = ptzStepInterval;
        }

        public Integer getRecordStatus() {
            return RecordStatus;
        }

        public void setRecordStatus(Integer recordStatus) {
            RecordStatus = recordStatus;
        }

        public Integer getRectFrameSwitch() {
            return RectFrameSwitch;
        }

        public void setRectFrameSwitch(Integer rectFrameSwitch) {
            RectFrameSwitch = rectFrameSwitch;
        }

        public Integer getRectTwinkleSwitch() {
            return RectTwinkleSwitch;
        }

        public void setRectTwinkleSwitch(Integer rectTwinkleSwitch) {
            RectTwinkleSwitch = rectTwinkleSwitch;
        }

        /**
         * Named getSn though the field is SN; it reads the same value.
         */
        public String getSn() {
            return SN;
        }

        public void setSn(String sn) {
            SN = sn;
        }

        public Integer getShutdownSwitch() {
            return ShutdownSwitch;
        }

        public void setShutdownSwitch(Integer shutdownSwitch) {
            ShutdownSwitch = shutdownSwitch;
        }

        public Integer getSpeakerVolume() {
            return SpeakerVolume;
        }

        public void setSpeakerVolume(Integer speakerVolume) {
            SpeakerVolume = speakerVolume;
        }

        public Integer getStorageRecordMode() {
            return StorageRecordMode;
        }

        public void setStorageRecordMode(Integer storageRecordMode) {
            StorageRecordMode = storageRecordMode;
        }

        public Integer getStorageStatus() {
            return StorageStatus;
        }

        public void setStorageStatus(Integer storageStatus) {
            StorageStatus = storageStatus;
        }

        public Integer getStorageTotalCapacity() {
            return StorageTotalCapacity;
        }

        public void setStorageTotalCapacity(Integer storageTotalCapacity) {
            StorageTotalCapacity = storageTotalCapacity;
        }

        public Integer getStreamWorkMode() {
            return StreamWorkMode;
        }

        public void setStreamWorkMode(Integer streamWorkMode) {
            StreamWorkMode = streamWorkMode;
        }

        public Integer getTimeZone() {
            return TimeZone;
        }

        public void setTimeZone(Integer timeZone) {
            TimeZone = timeZone;
        }

        public Integer getTrackHumanSwitch() {
            return TrackHumanSwitch;
        }

        public void setTrackHumanSwitch(Integer trackHumanSwitch) {
            TrackHumanSwitch = trackHumanSwitch;
        }

        public Integer getVoiceIntercomType() {
            return VoiceIntercomType;
        }

        public void setVoiceIntercomType(Integer voiceIntercomType) {
            VoiceIntercomType = voiceIntercomType;
        }

        /**
         * The accessor keeps the field's mixed-case WDRswitch spelling.
         */
        public Integer getWDRswitch() {
            return WDRswitch;
        }

        public void setWDRswitch(Integer WDRswitch) {
            this.WDRswitch = WDRswitch;
        }

        public Integer getWeakLightSwitch() {
            return WeakLightSwitch;
        }

        public void setWeakLightSwitch(Integer weakLightSwitch) {
            WeakLightSwitch = weakLightSwitch;
        }

        public Integer getGunballTrackMode() {
            return gunballTrackMode;
        }

        /**
         * The parameter uses the underscore spelling of the wire key but writes the camelCase
         * field.
         */
        public void setGunballTrackMode(Integer gunball_track_mode) {
            this.gunballTrackMode = gunball_track_mode;
        }

        public String getMcuversion() {
            return mcuversion;
        }

        public void setMcuversion(String mcuversion) {
            this.mcuversion = mcuversion;
        }

        public Integer getPilotPowerLight() {
            return pilotPowerLight;
        }

        public void setPilotPowerLight(Integer pilotPowerLight) {
            this.pilotPowerLight = pilotPowerLight;
        }

        /**
         * Returns the nested object itself, so setting directions on it changes this reply.
         */
        public PtzDirectionDTO getPtzDirection() {
            return ptzDirection;
        }

        public void setPtzDirection(PtzDirectionDTO ptzDirection) {
            this.ptzDirection = ptzDirection;
        }

        public Integer getWork4gcard() {
            return work4gcard;
        }

        public void setWork4gcard(Integer work4gcard) {
            this.work4gcard = work4gcard;
        }

        /**
         * Static nested holder for the two PTZ direction integers inside ptz_direction; both are
         * null when their keys are missing.
         */
        public static class PtzDirectionDTO {

            /**
             * Wire keys use underscores; the annotations map them to the camelCase fields.
             */
            @JSONField(name = "ptz_level_direction")
            private Integer ptzLevelDirection;
            @JSONField(name = "ptz_vert_direction")
            private Integer ptzVertDirection;

            public Integer getPtzLevelDirection() {
                return ptzLevelDirection;
            }

            public void setPtzLevelDirection(Integer ptzLevelDirection) {
                this.ptzLevelDirection = ptzLevelDirection;
            }

            /**
             * Null when ptz_vert_direction was absent; check it before unboxing.
             */
            public Integer getPtzVertDirection() {
                return ptzVertDirection;
            }

            public void setPtzVertDirection(Integer ptzVertDirection) {
                this.ptzVertDirection = ptzVertDirection;
            }
        }
    }
}
