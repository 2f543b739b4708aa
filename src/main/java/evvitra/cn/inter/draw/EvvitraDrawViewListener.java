package evvitra.cn.inter.draw;

/**
 * Draw (full-screen video feed) ad callbacks; no channel offers draw ads yet.
 */
public interface EvvitraDrawViewListener {
}
