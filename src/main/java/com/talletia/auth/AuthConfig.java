package com.talletia.auth;

/**
 * AuthConfig
 */
public class AuthConfig {

    /**
     * Fields are set once from the Builder and never changed, so a config is fixed after build().
     */
    private Class<?> mMainClass;

    private String mBaseHttpUrl;

    private String mBaseHttpsUrl;

    /**
     * AuthConfig
     *
     * @param builder Builder
     */
    private AuthConfig(Builder builder){
        // Unset builder fields stay null here; build() performs no checks.
        this.mMainClass = builder.mainClass;
        this.mBaseHttpUrl = builder.baseHttpUrl;
        this.mBaseHttpsUrl = builder.baseHttpsUrl;
    }

    /**
     * get mMainClass
     *
     * @return mMainClass
     */
    public Class<?> getCls() {
        // May return null if setMainClass was never called.
        return mMainClass;
    }

    /**
     * get mBaseHttpUrl
     *
     * @return mBaseHttpUrl
     */
    public String getBaseHttpUrl() {
        return mBaseHttpUrl;
    }

    /**
     * get mBaseHttpsUrl
     *
     * @return mBaseHttpsUrl
     */
    public String getBaseHttpsUrl() {
        return mBaseHttpsUrl;
    }

    /**
     * Builder
     *
     *          基础框架的构造方法
     */
    public static class Builder{

        /**
         * mainClass
         */
        private Class<?> mainClass;

        /**
         * http url
         */
        private String baseHttpUrl;

        /**
         * https url
         */
        private String baseHttpsUrl;


        /**
         * set mainClass
         *
         * @param mainClass mainClass
         * @return Builder
         */
        public Builder setMainClass(Class<?> mainClass) {
            // Each setter returns this so calls can be chained before build().
            this.mainClass = mainClass;
            return this;
        }

        /**
         * set base http url
         *
         * @param baseHttpUrl http url
         * @return Builder
         */
        public Builder setBaseHttpUrl(String baseHttpUrl) {
            this.baseHttpUrl = baseHttpUrl;
            return this;
        }

        /**
         * set base https url
         *
         * @param baseHttpsUrl https url
         * @return Builder
         */
        public Builder setBaseHttpsUrl(String baseHttpsUrl) {
            this.baseHttpsUrl = baseHttpsUrl;
            return this;
        }

        /**
         * 传递构造框架依赖的参数
         *
         * @return AuthConfig
         */
        public AuthConfig build() {
            // Every call creates a new config from the current builder values, so later setter
            // calls do not affect configs already built.
            return new AuthConfig(this);
        }

    }

}
