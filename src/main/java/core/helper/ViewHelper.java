package core.helper;

/**
 * Made by IndexCollectFragment on each inflation; it holds no state and offers nothing yet.
 */
public class ViewHelper {
}
