package com.priravio.logutils;

public final class R
{
    public R()
    {
    }

    public static final class drawable
    {
        public static final int phone_info = 0x7f02064d;

        public drawable()
        {
        }
    }

    public static final class layout
    {
        public static final int phone_info = 0x7f0301fc;

        public layout()
        {
        }
    }

    public static final class string
    {
        public static final int error_collecting_logs = 0x7f0801ed;
        public static final int error_no_email = 0x7f0801ef;
        public static final int error_temp_collect = 0x7f0801f0;
        public static final int log_empty = 0x7f0802a9;
        public static final int phone_info = 0x7f08001e;

        public string()
        {
        }
    }
}
