// Stand-in for the host platform.
package kd.bos.entity.validate;

public enum ErrorLevel {
    Error
}
