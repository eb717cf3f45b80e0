package android.support.v7.recyclerview;

public final class R
{

    public static final class styleable
    {

        public static final int RecyclerView[];
        public static final int RecyclerView_android_orientation;
        public static final int RecyclerView_layoutManager;
        public static final int RecyclerView_reverseLayout;
        public static final int RecyclerView_spanCount;
        public static final int RecyclerView_stackFromEnd;

        static
        {
            RecyclerView_android_orientation = 0;
            RecyclerView_layoutManager = 1;
            RecyclerView_reverseLayout = 2;
            RecyclerView_spanCount = 3;
            RecyclerView_stackFromEnd = 4;
            RecyclerView = new int[] {
                0x10100c4, 0x7f0300c2, 0x7f030117, 0x7f030125, 0x7f03012b
            };
        }

        public styleable()
        {
        }
    }


    public R()
    {
    }
}
