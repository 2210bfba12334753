/*
 * Contract for objects that expose a string code through a getter and a setter.
 */
package utils;

public interface Persistent {

    public String getCode();
    public void setCode(String code);
}
