/* Stand-in for Luban's CompressionPredicate (not served by a registry here): only the members this app calls. */
package top.zibin.luban;

/** False leaves the file at this path as it is. */
public interface CompressionPredicate {
    boolean apply(String path);
}
