package com.alivc.videochat;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int debug_aspd = 2131689550;
        public static final int debug_audiouploadlatest = 2131689551;
        public static final int debug_basic_data = 2131689552;
        public static final int debug_bitrate_control = 2131689553;
        public static final int debug_buffersizelatest = 2131689554;
        public static final int debug_cpu = 2131689555;
        public static final int debug_drop_audioupload = 2131689556;
        public static final int debug_drop_packet = 2131689557;
        public static final int debug_drop_videoupload = 2131689558;
        public static final int debug_fps = 2131689559;
        public static final int debug_fps_videocapture = 2131689560;
        public static final int debug_fps_videoencode = 2131689561;
        public static final int debug_fps_videorender = 2131689562;
        public static final int debug_fps_videoupload = 2131689563;
        public static final int debug_function_text = 2131689564;
        public static final int debug_mem = 2131689565;
        public static final int debug_queue_audioencode = 2131689566;
        public static final int debug_queue_audioupload = 2131689567;
        public static final int debug_queue_buffer = 2131689568;
        public static final int debug_queue_videoencode = 2131689569;
        public static final int debug_queue_videorender = 2131689570;
        public static final int debug_queue_videoupload = 2131689571;
        public static final int debug_res = 2131689572;
        public static final int debug_sendtimelatest = 2131689573;
        public static final int debug_spd = 2131689574;
        public static final int debug_system_data = 2131689575;
        public static final int debug_url = 2131689576;
        public static final int debug_videouploadlatest = 2131689577;
        public static final int debug_vspd = 2131689578;

        private string() {
        }
    }

    public static final class layout {
        public static final int debug_view_big = 2131492942;
        public static final int debug_view_small = 2131492943;
        public static final int push_chart_log = 2131493249;
        public static final int push_status_log = 2131493251;

        private layout() {
        }
    }

    public static final class id {
        public static final int audio_bitrate = 2131296314;
        public static final int audio_fps = 2131296315;
        public static final int back = 2131296318;
        public static final int big_window_layout = 2131296326;
        public static final int clear = 2131296421;
        public static final int close = 2131296426;
        public static final int close_relative = 2131296427;
        public static final int cpu_change = 2131296444;
        public static final int current_cpu = 2131296447;
        public static final int current_mem = 2131296448;
        public static final int data_list = 2131296457;
        public static final int diagram_list = 2131296473;
        public static final int log_check = 2131296921;
        public static final int mem_change = 2131296945;
        public static final int opera_button = 2131296987;
        public static final int preview_button = 2131297013;
        public static final int pts = 2131297024;
        public static final int push_button = 2131297033;
        public static final int push_chart_log = 2131297034;
        public static final int push_status_log = 2131297052;
        public static final int small_window_layout = 2131297209;
        public static final int stop = 2131297242;
        public static final int text = 2131297271;
        public static final int video_bitrate = 2131297649;
        public static final int video_fps = 2131297650;

        private id() {
        }
    }

    public static final class drawable {
        public static final int background_oval = 2131230819;
        public static final int background_rect = 2131230820;
        public static final int shape_oval_black = 2131231416;
        public static final int shape_rect_black = 2131231418;

        private drawable() {
        }
    }

    public static final class color {
        public static final int black = 2131099702;
        public static final int light_black = 2131099897;
        public static final int light_green = 2131099898;
        public static final int light_red = 2131099899;

        private color() {
        }
    }
}
