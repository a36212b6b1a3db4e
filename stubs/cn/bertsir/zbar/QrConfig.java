// Stand-in for the zbar QR scanner library's QrConfig (cn.bertsir.zbar): the texts and switches of
// the scan screen, made by its Builder.
package cn.bertsir.zbar;

import java.io.Serializable;

public class QrConfig implements Serializable {
    String titleText = "";
    String desText = "";
    String openAlbumText = "";
    boolean showTitle = true;
    boolean showDes = true;
    boolean showAlbum = true;
    boolean showLight = true;
    boolean needCrop = false;
    boolean playSound = true;
    boolean showVibrator = false;

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setTitleText(String text) {
            config.titleText = text;
            return this;
        }

        public Builder setDesText(String text) {
            config.desText = text;
            return this;
        }

        public Builder setOpenAlbumText(String text) {
            config.openAlbumText = text;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            config.showTitle = show;
            return this;
        }

        public Builder setShowDes(boolean show) {
            config.showDes = show;
            return this;
        }

        public Builder setShowAlbum(boolean show) {
            config.showAlbum = show;
            return this;
        }

        public Builder setShowLight(boolean show) {
            config.showLight = show;
            return this;
        }

        public Builder setNeedCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        public Builder setPlaySound(boolean playSound) {
            config.playSound = playSound;
            return this;
        }

        public Builder setShowVibrator(boolean showVibrator) {
            config.showVibrator = showVibrator;
            return this;
        }

        public QrConfig create() {
            return config;
        }
    }
}
