package evvitra.cn.inter.content;

/**
 * Content (news/video page) ad callbacks; no channel offers content ads yet.
 */
public interface EvvitraContentViewListener {
}
