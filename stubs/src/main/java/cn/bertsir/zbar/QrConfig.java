// Stand-in for the zbar scanner's QrConfig: the options of the scan screen, kept as given. The
// camera screen they style is a device part and is not rebuilt (see QrManager).
package cn.bertsir.zbar;

public class QrConfig {

    /**
     * Options never set through the Builder keep Java's defaults here (false, 0 or null), while
     * the library's QrConfig gives several of them non-zero starting values.
     */
    public boolean showLight, showTitle, showAlbum, needCrop, playSound, onlyCenter, showZoom, autoZoom;
    public int cornerColor, lineColor, lineSpeed, scanType, scanViewType, customBarcodeFormat, dingPath,
            titleTextColor, screenOrientation;
    public String titleText, language;

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setShowLight(boolean value) { config.showLight = value; return this; }
        public Builder setShowTitle(boolean value) { config.showTitle = value; return this; }
        public Builder setShowAlbum(boolean value) { config.showAlbum = value; return this; }
        public Builder setNeedCrop(boolean value) { config.needCrop = value; return this; }
        public Builder setCornerColor(int value) { config.cornerColor = value; return this; }
        public Builder setLineColor(int value) { config.lineColor = value; return this; }
        public Builder setLineSpeed(int value) { config.lineSpeed = value; return this; }
        public Builder setScanType(int value) { config.scanType = value; return this; }
        public Builder setScanViewType(int value) { config.scanViewType = value; return this; }
        public Builder setCustombarcodeformat(int value) { config.customBarcodeFormat = value; return this; }
        public Builder setPlaySound(boolean value) { config.playSound = value; return this; }
        public Builder setDingPath(int value) { config.dingPath = value; return this; }
        public Builder setIsOnlyCenter(boolean value) { config.onlyCenter = value; return this; }
        public Builder setTitleText(String value) { config.titleText = value; return this; }
        public Builder setLanguage(String value) { config.language = value; return this; }
        public Builder setTitleTextColor(int value) { config.titleTextColor = value; return this; }
        public Builder setShowZoom(boolean value) { config.showZoom = value; return this; }
        public Builder setAutoZoom(boolean value) { config.autoZoom = value; return this; }
        public Builder setScreenOrientation(int value) { config.screenOrientation = value; return this; }

        public QrConfig create() {
            return config;
        }
    }
}
