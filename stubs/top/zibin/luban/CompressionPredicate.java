// Stand-in for Luban's CompressionPredicate: false leaves that image as it is.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
