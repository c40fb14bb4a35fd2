/*
 * Unchecked exception that carries an error from the data layer to a screen, with a level, code,
 * message, optional tag, confirm action, URL and payment order number. It is built either with the
 * constructors, which start at FAIL and leave tag and action null, or through newBuilder(), which
 * can also set tag, action and a cause. url and payOrderNo are set afterwards through chained
 * setters on the created exception.
 */
package com.pelvatix.supplychain.base;

/**
 * Error handed from the data layer to the screens. The code doubles as the dialog title; the
 * level decides how a view shows it: FAIL opens a dialog, the other levels a toast.
 */
public class UseCaseException extends RuntimeException {

    public enum Level {
        FAIL, ERROR, SERIOUS
    }

    /**
     * Runs when the user confirms the error dialog (for example a log-off on an expired session).
     */
    public interface Action {
        void onFunc();
    }

    /**
     * Stays FAIL unless the three-argument constructor, the builder or setLevel changes it.
     */
    private Level level = Level.FAIL;
    private String code;
    /**
     * Kept beside the Throwable message so that getMsg returns the same text whichever constructor
     * built the exception.
     */
    private String msg;
    private Object tag;
    private Action action;
    private String url;
    private String payOrderNo;

    public UseCaseException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public UseCaseException(String code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
        this.msg = msg;
    }

    public UseCaseException(Level level, String code, String msg) {
        // Delegates to the two-argument constructor, then replaces the default level.
        this(code, msg);
        this.level = level;
    }

    /**
     * The builder carries no url or payOrderNo; set them on the created exception with setUrl and
     * setPayOrderNo.
     */
    private UseCaseException(Builder builder) {
        super(builder.msg, builder.throwable);
        this.level = builder.level;
        this.code = builder.code;
        this.msg = builder.msg;
        this.tag = builder.tag;
        this.action = builder.action;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Returns this, so a level can be chained onto a new exception, as in new
     * UseCaseException(code, msg).setLevel(Level.ERROR).
     */
    public UseCaseException setLevel(Level level) {
        this.level = level;
        return this;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The response body or data the error came with, if any; callers cast it back.
     */
    public Object getTag() {
        return tag;
    }

    public UseCaseException setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Action getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }

    public UseCaseException setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public UseCaseException setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out tag, action, payOrderNo and the cause.
        return "UseCaseException(level=" + level + ", code=" + code + ", msg=" + msg + ", url=" + url + ")";
    }

    public static class Builder {
        /**
         * Also defaults to FAIL, the same as the constructors.
         */
        private Level level = Level.FAIL;
        private String code;
        private String msg;
        private Object tag;
        private Action action;
        private Throwable throwable;

        private Builder() {
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setAction(Action action) {
            this.action = action;
            return this;
        }

        /**
         * Becomes the cause of the created exception.
         */
        public Builder setThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

        public UseCaseException create() {
            // Builds a new exception from the builder's current fields each time, so the builder
            // can be changed and used again.
            return new UseCaseException(this);
        }
    }
}
