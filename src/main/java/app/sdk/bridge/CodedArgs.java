package app.sdk.bridge;

/**
 * Simple container for storing code and arguments
 */
public class CodedArgs {
    public int code;
    public Object[] args;

    /**
     * Constructor
     * @param code Code
     * @param args Arguments
     */
    public CodedArgs(int code, Object ...args) {
        this.code = code;
        this.args = args;
    }

    /**
     * Code number
     * @return Code number
     */
    public int getCode() {
        return this.code;
    }

    /**
     * Arguments for the code number
     * @return Arguments for the code number
     */
    public Object[] getArgs() {
        return this.args;
    }
}
