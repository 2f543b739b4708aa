/*
 * Read-only settings object for the game module, created only through the nested Builder because
 * the constructor is private. Setters chain on the Builder, and builder() copies the Builder's
 * current values into a new config that exposes getters alone.
 */
package evvitra.cn.game.core;

public class EvvitraGameConfigBuilder {

    private String  userId;
    private String  oaid;
    private String  imei;
    private int     rewardTime;
    private int     invalidTime;
    private boolean isHangUp = false;
    private boolean isRewardOne = false;

    /**
     * Copies every Builder field at this moment, so later Builder changes do not affect configs
     * that were already built.
     */
    private EvvitraGameConfigBuilder(Builder builder) {
        this.userId = builder.userId;
        this.oaid = builder.oaid;
        this.imei = builder.imei;
        this.rewardTime = builder.rewardTime;
        this.invalidTime = builder.invalidTime;
        this.isHangUp = builder.hangUp;

        this.isRewardOne = builder.rewardOne;
    }

    public int getInvalidTime() {
        return invalidTime;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getOaid() {
        return oaid;
    }

    public String getImei() {
        return imei;
    }

    public boolean isHangUp() {
        return isHangUp;
    }

    public boolean isRewardOne() {
        return isRewardOne;
    }

    public static class Builder {

        /**
         * Unset values default to null for the strings, 0 for rewardTime and invalidTime, and
         * false for both flags.
         */
        private String  userId;
        private String  oaid;
        private String  imei;
        private int     rewardTime;
        private int     invalidTime;
        private boolean hangUp     = false;
        private boolean rewardOne  = false;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setRewardTime(int rewardTime) {
            this.rewardTime = rewardTime;
            return this;
        }

        public Builder setInvalidTime(int invalidTime) {
            this.invalidTime = invalidTime;
            return this;
        }

        /**
         * Sets the flag that the built config returns from isHangUp.
         */
        public Builder setIsHangUpOpen(boolean isHangUpOpen) {
            this.hangUp = isHangUpOpen;
            return this;
        }

        public Builder setIsRewardOne(boolean isRewardOne) {
            this.rewardOne = isRewardOne;
            return this;
        }

        /**
         * Each call builds a fresh config, so one Builder can produce several configs, with values
         * changed between calls.
         */
        public EvvitraGameConfigBuilder builder() {
            return new EvvitraGameConfigBuilder(this);
        }
    }
}
