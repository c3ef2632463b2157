package app.model.info;

/**
 * The body member/avatar answers, read at the top level rather than inside ApiResponse. No
 * screen reads its fields.
 */
public class ItemInfo {
}
