// Stand-in for the Qupai video SDK (com.duanqu.qupai), which no registry serves: the encoder
// settings of a recording. The stand-in records no camera, so it keeps them only.
package com.duanqu.qupai.engine.session;

/**
 * The SDK encodes recordings with these settings; in this stub nothing reads the built fields, so
 * they change no output.
 */
public class MovieExportOptions {

    final int videoBitrate;
    final String videoPreset;
    final int videoRateCRF;
    final int outputVideoLevel;
    final String outputVideoTune;
    final String muxerKey;
    final String muxerValue;

    private MovieExportOptions(Builder b) {
        videoBitrate = b.videoBitrate;
        videoPreset = b.videoPreset;
        videoRateCRF = b.videoRateCRF;
        outputVideoLevel = b.outputVideoLevel;
        outputVideoTune = b.outputVideoTune;
        muxerKey = b.muxerKey;
        muxerValue = b.muxerValue;
    }

    public static class Builder {
        private int videoBitrate;
        private String videoPreset;
        private int videoRateCRF;
        private int outputVideoLevel;
        private String outputVideoTune;
        private String muxerKey;
        private String muxerValue;

        public Builder setVideoBitrate(int videoBitrate) {
            this.videoBitrate = videoBitrate;
            return this;
        }

        public Builder setVideoPreset(String videoPreset) {
            this.videoPreset = videoPreset;
            return this;
        }

        public Builder setVideoRateCRF(int videoRateCRF) {
            this.videoRateCRF = videoRateCRF;
            return this;
        }

        public Builder setOutputVideoLevel(int outputVideoLevel) {
            this.outputVideoLevel = outputVideoLevel;
            return this;
        }

        public Builder setOutputVideoTune(String outputVideoTune) {
            this.outputVideoTune = outputVideoTune;
            return this;
        }

        public Builder configureMuxer(String key, String value) {
            this.muxerKey = key;
            this.muxerValue = value;
            return this;
        }

        public MovieExportOptions build() {
            return new MovieExportOptions(this);
        }
    }
}
