// Stand-in for the Qupai video SDK (com.duanqu.qupai), which no registry serves: the settings of a
// recording session (length limits, camera, size). The stand-in records no camera; it passes the
// length limits to the recorder screen and keeps the rest.
package com.duanqu.qupai.engine.session;

/**
 * Only outputDurationLimit and outputDurationMin leave this object, copied into intent extras by
 * SessionClientActivityModule.apply; the camera, size, export and timeline settings, which the
 * SDK's recorder applies, are held here and never read.
 */
public class VideoSessionCreateInfo {

    final float outputDurationLimit;
    final double outputDurationMin;
    final MovieExportOptions movieExportOptions;
    final int cameraFacing;
    final int videoWidth;
    final int videoHeight;
    final float captureHeight;
    final boolean timelineTimeIndicator;

    private VideoSessionCreateInfo(Builder b) {
        outputDurationLimit = b.outputDurationLimit;
        outputDurationMin = b.outputDurationMin;
        movieExportOptions = b.movieExportOptions;
        cameraFacing = b.cameraFacing;
        videoWidth = b.videoWidth;
        videoHeight = b.videoHeight;
        captureHeight = b.captureHeight;
        timelineTimeIndicator = b.timelineTimeIndicator;
    }

    public static class Builder {
        private float outputDurationLimit;
        private double outputDurationMin;
        private MovieExportOptions movieExportOptions;
        private int cameraFacing;
        private int videoWidth;
        private int videoHeight;
        private float captureHeight;
        private boolean timelineTimeIndicator;

        /** Seconds. */
        public Builder setOutputDurationLimit(float seconds) {
            this.outputDurationLimit = seconds;
            return this;
        }

        /** Seconds. */
        public Builder setOutputDurationMin(double seconds) {
            this.outputDurationMin = seconds;
            return this;
        }

        public Builder setMovieExportOptions(MovieExportOptions options) {
            this.movieExportOptions = options;
            return this;
        }

        public Builder setCameraFacing(int cameraFacing) {
            this.cameraFacing = cameraFacing;
            return this;
        }

        public Builder setVideoSize(int width, int height) {
            this.videoWidth = width;
            this.videoHeight = height;
            return this;
        }

        public Builder setCaptureHeight(float captureHeight) {
            this.captureHeight = captureHeight;
            return this;
        }

        public Builder setTimelineTimeIndicator(boolean show) {
            this.timelineTimeIndicator = show;
            return this;
        }

        public VideoSessionCreateInfo build() {
            return new VideoSessionCreateInfo(this);
        }
    }
}
