package FenviDor;

/**
 * An option of CREATE DATABASE: name = value.
 */
public class DatabaseOption {
    public String name;
    public String value;
}
