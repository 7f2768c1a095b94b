/*
 * Assembles request URLs as static strings. Most methods join a host with one or more path pieces.
 * The host comes from ConfigLoader, either one of its cached hosts or one it resolves, and the
 * path pieces are decoded from the encodedChars table on every call. Methods that take a numeric
 * id add a bucket directory computed as id / 1000 + 1. The search and landing methods prefer
 * templates from ConfigManager and fill their placeholders. The privacy and contact builders
 * append the device id and the publisher fields from UserPrivacyBean. The only shared state is the
 * static table, which no shown code writes. Several results depend on
 * ShareHelper.isFeatureSwitchOn() at the moment of the call.
 */
package app.bigdata.report;

import android.text.TextUtils;

import com.nornenix.ebook.app.bean.NewShareDisBean;
import com.nornenix.ebook.app.bean.SrhConfBean;
import com.nornenix.ebook.app.bean.UserPrivacyBean;
import com.jni.crypt.project.CryptDesManager;

import app.account.ConfigLoader;
import app.account.ShareHelper;
import app.config.ConfigManager;
import app.net.util.DeviceInfo;
import app.net.util.PrefsUtil;

/**
 * URL 构建器
 */
public class UrlBuilder {

    /** 编码后的字符数据（混淆后的），通过 decodeChars() 解码 */
    private static short[] encodedChars = {
            4627, 4623, 4623, 4619, 4616, 4673, 4692, 4692, 4616, 4639, 4624, 4693, 4631, 4638, 4638, 4610, 4638, 4636, 4610, 4693, 4632, 4628, 4630, 1047, 2035, 1950, 1971, 1971, 1975, 1946, 1973, 1968, 1977, 1967, 2035, 1940, 1960, 1969, 1968, 2035, 3023,
            3367, 3425, 3430, 3438, 3431, 3366, 3424, 3452, 3429, 3428, 10965, 10920, 10911, 10909, 10899, 10889, 10894, 10911, 10888, 10964, 10907, 10889, 10890, 10882,
            8103, 8157, 8187, 8173, 8186, 8132, 8161, 8187, 8188, 8137, 8171, 8188, 8161, 8167, 8166, 8102, 8169, 8187, 8184, 8176,
            5675, 5702, 5739, 5739, 5743, 5701, 5735, 5744, 5741, 5739, 5738, 5674, 5733, 5751, 5748, 5756,
            5270, 5322, 5329, 5324, 5341, 5336, 5335, 5270, 5341, 5340, 5325, 5336, 5328, 5333, 5270,
            6261, 6195, 6191, 6198, 6199,
            2831, 2899, 2888, 2901, 2884, 2881, 2894, 2831,
            9940, 9882, 9879, 9879, 9940,
            2895, 7084, 7146, 7158, 7151, 7150, 4736, 4810, 4830, 4763, 4759,
            2602, 2623, 2608, 2620, 2612, 2622, 2595, 2608, 2596, 2597, 2617, 2622, 2595, 2604,
            2356, 2367, 2350, 2344, 2346, 2354, 8875, 8913, 8951, 8929, 8950, 8902, 8939, 8939, 8943,
            8904, 8941, 8951, 8944, 8874, 8933, 8951, 8948, 8956, 8891, 8944, 8957, 8948, 8929,
            8889, 8948, 8929, 8950, 8951, 8939, 8938, 8933, 8936, 8936, 8941, 8951, 8944, 1149, 1079,
            1059, 1126, 1130, 10881, 10900, 10907, 10903, 10911, 10901, 10888, 10907, 10895, 10894, 10898, 10901, 10888, 10887, 2297, 2290, 2275, 2277, 2279, 2303, 5926, 1810, 1919, 1874, 1874, 1878,
            1915, 1876, 1873, 1880, 1870, 1810, 1909, 1865, 1872, 1873, 1810, 2350, 2982, 3040, 3047, 3053, 3052, 3057, 2983, 3041, 3069, 3044, 3045,
            8555, 8454, 8491, 8491, 8495, 8453, 8487, 8496, 8493, 8491, 8490, 8554, 8485, 8503, 8500, 8508,
            176, 221, 240, 240, 244, 222, 252, 235, 246, 240, 241, 177, 254, 236, 239, 231,
            9268, 9305, 9332, 9332, 9328, 9306, 9336, 9327, 9330, 9332, 9333, 9269, 9338, 9320, 9323, 9315,
            2820, 2840, 2840, 2844, 2847, 2902, 2883, 2883, 2816, 2830, 2882, 2844, 2821, 2827, 2845, 2845, 2882, 2831, 2819, 2817,
            9225, 9298, 9289, 9302, 9225, 900,
            2143, 2073, 2053, 2076, 2077, 10400, 10428, 10428, 10424, 10427, 10482, 10471, 10471, 10427, 10407, 10429, 10416, 10427, 10470, 10404, 10413, 10413, 10417, 10413, 10415, 10417, 10470,
            10411, 10407, 10405, 10471, 10427, 10413, 10409, 10426, 10411, 10400, 10470, 10409, 10427, 10424, 10416, 10487, 10403, 10413, 10417, 10485, 10419, 10406, 10409, 10405, 10413,
            10407, 10426, 10409, 10429, 10428, 10400, 10407, 10426, 10421, 10478, 10424, 10409, 10415, 10413, 10485, 10419, 10424, 10409, 10415, 10413, 10421, 10478, 10427, 10401, 10428,
            10413, 10401, 10412, 10485, 10409, 10424, 10424, 10490, 7724, 7745, 7788, 7788, 7784, 7746, 7776, 7799, 7786, 7788, 7789, 7725, 7778, 7792, 7795, 7803,
            7190, 7178, 7178, 7182, 7181, 7236, 7249, 7249, 7181, 7185, 7179, 7187, 7190, 7248, 7186, 7195, 7195, 7175, 7195, 7193, 7175, 7248, 7197, 7185, 7187, 7249, 7181, 7195, 7199, 7180,
            7197, 7190, 7248, 7199, 7181, 7182, 7174, 7233, 7189, 7195, 7175, 7235, 7173, 7184, 7199, 7187, 7195, 7185, 7180, 7199, 7179, 7178, 7190, 7185, 7180, 7171, 7256, 7182, 7199, 7193,
            7195, 7235, 7173, 7182, 7199, 7193, 7195, 7171, 7256, 7181, 7191, 7178, 7195, 7191, 7194, 7235, 7187, 7199, 7184, 7190, 7179, 7199, 7199, 7182, 7182, 7244,
            8893, 9666, 9681, 9670, 9613, 9627, 9686, 9685, 9671, 9681, 5283, 5345, 5357, 5346, 5368, 5369, 5349, 5350, 5349, 5357, 5346, 5282, 5348, 5368, 5345, 5344, 5566, 5629, 5616, 5621,
            5608, 5605, 5604, 5624, 5627, 5624, 5616, 5631, 5567, 5625, 5605, 5628, 5629,
            7527, 7483, 7456, 7485, 7468, 7465, 7462, 7527, 12090, 12086, 12089,
            10703, 10690, 10695, 10714, 10273, 10351, 10338, 10338, 10273, 2029, 126, 56, 36, 61, 60,
            662, 763, 726, 726, 722, 760, 730, 717, 720, 726, 727, 663, 728, 714, 713, 705,
            4809, 4757, 4750, 4755, 4738, 4743, 4744, 4809, 4738, 4739, 4754, 4743, 4751, 4746, 4809, 2873, 2943, 2915, 2938, 2939,
            620, 7111, 7124, 7107, 7048, 7070, 7123, 7120, 7106, 7124, 9033, 8978, 8990, 8978, 8981, 8975, 8978, 8963, 8981, 9032, 8974, 8978, 8971, 8970,
            1947, 3524, 3543, 3520, 3467, 3485, 3536, 3539, 3521, 3543, 7314, 7387, 7372,
            5946, 5990, 6006, 5997, 5990, 5962, 6015, 5997, 5927, 5947, 6013, 5985, 6008, 6009,
            3100, 3159, 3154, 3146, 3100, 8257, 8269, 8258,
            4644, 4649, 4652, 4657,
            4489, 4177, 4119, 4107, 4114, 4115,
            98, 485, 502, 481, 426, 444, 497, 498, 480, 502, 4125, 4180,
            4163, 11371, 11319, 11303, 11324, 11319, 11291, 11310, 11324, 11370, 11308, 11312, 11305, 11304,
            7998, 8019, 8062, 8062, 8058, 8034, 8057, 8052, 8061, 8055, 7999, 8048, 8034, 8033, 8041, 11135, 11011, 11044, 11057, 11044, 11065, 11059, 11030, 11065,
            11068, 11061, 11043, 11135, 11038, 11061, 11047, 11032, 11071, 11044, 11026, 11071, 11071, 11067, 11134, 11064, 11044, 11069, 11068, 4379, 4470, 4443, 4443, 4447, 4469,
            4439, 4416, 4445, 4443, 4442, 4378, 4437, 4423, 4420, 4428, 10755, 10879, 10840, 10829, 10840, 10821, 10831, 10858, 10821, 10816, 10825, 10847, 10755,
            10850, 10825, 10843, 10852, 10819, 10840, 10862, 10819, 10819, 10823, 10754, 10820, 10840, 10817, 10816, 5045, 5071, 5097, 5119, 5096, 5078, 5107, 5097, 5102, 5083, 5113,
            5102, 5107, 5109, 5108, 5044, 5115, 5097, 5098, 5090, 3445, 3374, 3381, 3370, 3445, 61, 7025, 6967, 6955, 6962, 6963, 1326, 1330, 1330, 1334, 1333, 1404, 1385, 1385,
            1327, 1320, 1312, 1321, 1333, 1342, 1333, 1384, 1319, 1334, 1334, 1330, 1331, 1342, 1327, 1320, 1313, 1384, 1317, 1321, 1323, 4355,
            7737, 7722, 7741, 7798, 7776, 7725, 7726, 7740, 7722, 3052, 2999, 3003, 2999, 2992, 2986, 2999, 2982, 2992, 3057, 3053, 2987, 2999, 2990, 2991, 4601, 4581, 4581, 4577, 4578, 4523,
            4542, 4542, 4600, 4607, 4599, 4606, 4578, 4604, 4592, 4607, 4601, 4580, 4592, 4543, 4592, 4577, 4577, 4581, 4580, 4585, 4600, 4607, 4598, 4543, 4594, 4606,
            4604, 5374, 5346, 5346, 5350, 5349, 5292, 5305, 5305, 5347, 5349, 5363, 5348, 5304, 5350, 5375, 5361, 5351, 5351, 5304, 5365, 5369, 5371, 4852, 3934, 3917, 3930, 3857,
            3847, 3914, 3913, 3931, 3917, 7648, 7596, 7584, 7615, 7606, 7613, 7590, 7592, 7591, 7611, 7649, 7591, 7611, 7586, 7587,
            6750, 6707, 6686, 6686, 6682, 6658, 6681, 6676, 6685, 6679, 6751, 6672, 6658, 6657, 6665, 7578, 7558, 7558, 7554, 7553, 7624, 7645, 7645, 7559, 7553, 7575, 7552, 7562, 7553,
            7644, 7571, 7554, 7554, 7558, 7559, 7562, 7579, 7580, 7573, 7644, 7569, 7581, 7583, 7153,
            7456, 7475, 7460, 7535, 7545, 7476, 7479, 7461, 7475,
            11917, 11986, 11984, 11981, 11990, 11981, 11969, 11981, 11982, 11917, 11991, 11985, 11984, 12029, 11994, 11995, 11916, 11978, 11990, 11983, 11982, 11933, 11971, 11986, 11986, 11980, 11971, 11983, 11975, 11935,
            334, 267, 263, 261, 280, 265, 262, 273, 341, 5466, 5400, 5382, 5441, 4905, 4971, 4967, 4914,
            8053, 7978, 7979, 8046, 5849, 5829, 5829, 5825, 5826, 5771, 5790, 5790, 5828, 5826, 5844, 5827, 5852, 5840, 5855, 5849, 5828, 5840, 5791, 5840, 5825,
            5825, 5829, 5828, 5833, 5848, 5855, 5846, 5791, 5842, 5854, 5852,
            2460, 5061, 5078, 5057, 5002, 5020, 5086, 5076, 5066, 5079,
            12003, 11962, 11945, 11966, 11967, 11941, 11939, 11938, 12002, 11940, 11960, 11937, 11936, 2774, 2732, 2698, 2716, 2699, 2741, 2704, 2698, 2701, 2744, 2714, 2701, 2704, 2710, 2711, 2775,
            2712, 2698, 2697, 2689, 6723, 6713, 6684, 6656, 6659, 6669, 6664, 6702, 6659, 6659, 6663, 6722, 6669, 6687, 6684, 6676, 5213, 5159, 5121, 5143, 5120, 5182, 5147, 5121, 5126,
            5171, 5137, 5126, 5147, 5149, 5148, 5212, 5139, 5121, 5122, 5130, 7893,
            369, 354, 373, 318, 296, 357, 358, 372, 354, 11266, 11358, 11352, 11328, 11328, 11340, 11359, 11348, 11267, 11333, 11353, 11328, 11329,
            9422, 9345, 9362, 9349, 9422, 9432, 9370, 9360, 9358, 9363, 8690, 8623, 8632, 8619, 8628, 8632, 8618, 8638, 8626, 8627, 8635, 8691, 8629, 8617, 8624, 8625,
            7943, 8061, 8024, 8004, 8007, 8009, 8012, 8042, 8007, 8007, 8003, 7942, 8009, 8027, 8024, 8016,
            8792, 8772, 8772, 8768, 8771, 8714, 8735, 8735, 8790, 8785, 8798, 8795, 8773, 8793, 8734, 8787, 8792, 8793, 8798, 8785, 8788, 8789, 8791, 8793, 8734, 8787, 8799, 8797, 8735, 8785,
            8768, 8793, 8735, 8774, 8706, 8735, 8817, 8787, 8772, 8793, 8799, 8798,
            3907, 3935, 3935, 3931, 3928, 3857, 3844, 3844, 3919, 3908, 3932, 3909, 3913, 3914, 3904, 3923, 3928, 3845, 3914, 3931, 3931, 3935, 3934, 3923, 3906, 3909, 3916, 3845, 3912, 3908, 3910, 7933,
            7824, 7869, 7869, 7865, 7841, 7866, 7863, 7870, 7860, 7932, 7859, 7841, 7842, 7850, 7813,
            6789, 6806, 6785, 6858, 6876, 6801, 6802, 6784, 6806,
            10275, 10346, 10339, 10338, 10360, 10336, 10341, 10367, 10360, 10323, 10338, 10345, 10363, 10274, 10340, 10360, 10337, 10336, 2951, 2948, 2955, 2963, 2961, 2944, 2955, 2965, 2960,
            2955, 2945, 2950, 2968, 2955, 2975, 2961, 2957, 2955, 2946, 3053,
            2749, 2721, 2721, 2725, 2726, 2799, 2810, 2810, 2726, 2737, 2750, 2811, 2724, 2735, 2743, 2746, 2747, 2745, 2748, 2747, 2736, 2811, 2742, 2746, 2744,
            5551, 5548, 5539, 5541, 5545, 5539, 5548, 5555, 5555, 5552, 5551, 5539, 5556, 5555, 5551, 5544, 5539, 5546, 5565, 5552, 5545, 5561, 5539, 5559, 5561, 5541, 7891,
            7883, 7883, 7893,
            1245, 1262, 1248,
            6728, 6736, 6747, 6738, 6749, 6749, 6742, 6751, 6734,
            5140, 5128, 5128, 5132, 5135, 5190, 5203, 5203, 5141, 5137, 5147, 5149, 5132, 5141, 5124, 5135, 5202, 5149, 5132, 5132, 5128, 5129, 5124, 5141, 5138, 5147, 5202, 5151, 5139, 5137,
            10921, 10948, 10985, 10985, 10989, 10951, 10981, 10994, 10991, 10985, 10984, 10920, 10983, 10997, 10998, 11006,
            4726, 4182, 4165, 4178, 4121, 4111, 4173, 4167, 4185, 4164,
            3224, 3268, 3283, 3292,
            3224, 4489, 4550, 4512, 4498, 4504, 4486, 4507, 4512, 4501, 4503, 4557, 4512, 4508, 4496, 4497, 4505, 4561, 4503, 4491, 4498, 4499,
            915, 1022, 979, 979, 983, 1021, 991, 968, 981, 979, 978, 914, 989, 975, 972, 964,
            7551, 7523, 7523, 7527, 7524, 7469, 7480, 7480, 7524, 7540, 7535, 7524, 7481, 7542, 7527, 7527, 7523, 7522, 7535, 7550, 7545, 7536, 7481, 7540, 7544, 7546,
            2251, 2214, 2187, 2187, 2191, 2213, 2183, 2192, 2189, 2187, 2186, 2250, 2181, 2199, 2196, 2204,
            2983, 3003, 3003, 3007, 3004, 3061, 3040, 3040, 3004, 2988, 2978, 2990, 2977, 2983, 3002, 2990, 3041, 2990, 3007, 3007, 3003, 3002, 2999, 2982, 2977, 2984, 3041, 2988, 2976, 2978,
            590, 547, 526, 526, 522, 544, 514, 533, 520, 526, 527,
            591, 512, 530, 529, 537,
            5729, 3399, 3329, 3357, 3332, 3333, 2099, 3894, 3877, 3890, 3961, 3951, 3874, 3873, 3891, 3877,
            4073, 4011, 4007, 4008, 4018, 4019, 4015, 4012, 4015, 4007, 4008, 4072, 4014, 4018, 4011, 4010,
            5357, 5294, 5283, 5286, 5307, 5302, 5303, 5291, 5288, 5291, 5283, 5292, 5356, 5290, 5302, 5295, 5294,
            4293, 4287, 4249, 4239, 4248, 4281, 4226, 4235, 4248, 4239, 4267, 4233, 4254, 4227, 4229, 4228, 4292,
            4235, 4249, 4250, 4242,
            8015, 7989, 7954, 7948, 7987, 7951, 7957, 7954, 7939, 7941, 8015,
            9807,
            4648, 6446, 6504, 6511, 6501, 6500, 6521, 6447, 6505, 6517, 6508, 6509,
            5923, 5952, 5987, 5995, 5987, 6009, 6008, 5922, 5997, 6015, 6012, 6004,
            6875, 6855, 6855, 6851, 6848, 6793, 6812, 6812, 6866, 6851, 6874, 6813, 6879, 6870, 6870, 6858, 6870, 6868, 6858, 6813, 6864, 6876, 6878,
            1277, 1168, 1213, 1213, 1209, 1171, 1201, 1190, 1211, 1213, 1212, 1276, 1203, 1185, 1186, 1194,
            6233, 6213, 6213, 6209, 6210, 6155, 6174, 6174, 6226, 6238, 6239, 6213, 6228, 6239, 6213, 6217, 6210, 6175, 6224, 6209, 6209, 6213, 6212, 6217, 6232, 6239, 6230, 6175, 6226, 6238, 6236,
            7289, 7195, 7225, 7218, 7231, 7216, 7215, 7171, 7205, 7219, 7204, 7288, 7223, 7205, 7206, 7214,
            1254, 1274, 1274, 1278, 1277, 1204, 1185, 1185, 1261, 1249, 1248, 1274, 1259, 1248, 1274, 1251, 1263, 1248, 1254, 1275, 1263, 1184, 1263, 1278, 1278, 1274, 1275, 1270, 1255, 1248,
            1257, 1184, 1261, 1249, 1251,
            2847, 2917, 2883, 2901, 2882, 2930, 2911, 2911, 2907, 2940, 2905, 2883, 2884, 2846, 2897, 2883, 2880, 2888, 2831, 2884, 2889, 2880, 2901, 2829, 2880, 2901, 2882, 2883, 2911, 2910,
            2897, 2908, 2908, 2905, 2883, 2884, 1094,
            7832, 7925, 7896, 7896, 7900, 7921, 7902, 7899, 7890, 7876, 7832, 7935, 7875, 7898, 7899, 7832,
            3225,
            1473, 1415, 1435, 1410, 1411,
            5598, 7536, 7523, 7540, 7487, 7465, 7524, 7527, 7541, 7523, 11048, 11124, 11108, 11114, 11119, 11096, 11117, 11135, 11061, 11049, 11119, 11123, 11114, 11115,
            2554, 2455, 2490, 2490, 2494, 2452, 2486, 2465, 2492, 2490, 2491, 2555, 2484, 2470, 2469, 2477,
            1991,
            4292, 4311, 4288, 4235, 4253, 4304, 4307, 4289, 4311,
            284, 320, 336, 350, 347, 364, 345, 331, 285, 347, 327, 350, 351,
            8836, 8936, 8906, 8927, 8910, 8908, 8900, 8921, 8898, 8910, 8920,
            1124, 1667, 1733, 1753, 1728, 1729, 5844, 7416, 7403, 7420, 7351, 7329, 7404, 7407, 7421, 7403,
            5135, 5203, 5187, 5197, 5192, 5247, 5197, 5185, 5198, 5134, 5192, 5204, 5197, 5196,
            4813, 4753, 4737, 4751, 4746, 4797, 4750, 4739, 4742, 4763, 4812, 4746, 4758, 4751, 4750, 8561, 8477, 8511, 8490, 8507,
            8505, 8497, 8492, 8503, 8507, 8493, 8561, 8476, 8497, 8497, 8501,
            8477, 8511, 8490, 8507, 8505, 8497, 8492, 8487, 8560, 8502, 8490, 8499,
            8498,
            3097, 3173, 3138, 3159, 3138, 3167, 3157, 3184, 3167, 3162, 3155, 3141, 3097, 3195, 3159, 3160, 3192, 3155,
            3137, 3174, 3139, 3156, 3162, 3167, 3141, 3166, 3096, 3166, 3138, 3163, 3162,
            1983, 1987, 2020, 2033, 2020, 2041, 2035,
            2006, 2041, 2044, 2037, 2019, 1983, 2012, 2033, 2036, 2025, 2014, 2037,
            2023, 1984, 2021, 2034, 2044, 2041, 2019, 2040, 1982, 2040, 2020,
            2045, 2044,
            1799, 1870, 1872, 1886, 1809, 1799, 1868, 1860, 1798, 1856, 1884, 1861, 1860, 1815, 1867, 1867, 1813, 1875, 1867,
            1867, 1877, 1806, 1867, 1856, 1865, 1862, 1862, 1869, 1860, 1813, 1875, 1867, 1856, 1865,
            1862, 1862, 1869, 1860, 1877, 9956, 9980, 9980, 9954, 5156, 5143, 5145,
            8231, 8255, 8244, 8253, 8242, 8242, 8249, 8240, 8225, 4198, 223, 204, 219, 144, 134, 203, 200, 218, 204, 7964, 8021, 8002, 4474, 4390,
            4406, 4397, 4390, 4362, 4408, 4404, 4411, 4475, 4413, 4385, 4408, 4409, 276, 328, 344, 323, 328, 356, 343, 346, 351, 322, 277, 339, 335,
            342, 343, 7888, 7869, 7824, 7824, 7828, 7870, 7836, 7819, 7830, 7824, 7825, 7889, 7838, 7820, 7823, 7815, 11166, 11251, 11230, 11230, 11226, 11255, 11224,
            11229, 11220, 11202, 11166, 11257, 11205, 11228, 11229, 11166, 4, 3436, 3362, 3375, 3375, 3437, 3385, 3370, 3379, 5283, 5326, 5347, 5347, 5351, 5325, 5359, 5368,
            5349, 5347, 5346, 5282, 5357, 5375, 5372, 5364, 6332, 1629, 1584, 1565, 1565, 1561, 1588, 1563, 1566, 1559, 1537, 1629, 1594, 1542, 1567, 1566, 1629,
            3779, 3063, 2993, 2998, 3004, 3005, 2976, 3062, 2992, 2988, 2997, 2996,
            6861, 6816, 6797, 6797, 6793, 6819, 6785, 6806, 6795, 6797, 6796, 6860, 6787, 6801, 6802, 6810,
            12272, 7188, 7289, 7252, 7252, 7248, 7293, 7250, 7255, 7262, 7240, 7188, 7283, 7247, 7254, 7255, 7188, 717, 11363, 11301, 11298, 11306, 11299, 11362,
            11300, 11320, 11297, 11296, 4949, 4921, 4891, 4878, 4895, 4893, 4885, 4872, 4883, 4895, 4873, 4949, 900, 1325, 1387, 1399, 1390,
            1391, 3357, 11950, 11965, 11946, 12001, 12023, 11962, 11961, 11947, 11965, 11501, 11442, 11440, 11437, 11446, 11437, 11425, 11437, 11438, 11501,
            11442, 11440, 11435, 11444, 11427, 11425, 11451, 11421, 11450, 11451, 11500, 11434, 11446, 11439, 11438, 11517, 11427, 11442, 11442, 11436, 11427, 11439,
            11431, 11519, 415, 474, 470, 468, 457, 472, 471, 448, 388, 6083, 6017, 6047, 6104, 4193, 4131, 4143, 4218, 10975, 10880, 10881, 10948, 1137, 1053,
            1087, 1066, 1083, 1081, 1073, 1068, 1079, 1083, 1069, 1137, 1052, 1073, 1073, 1077, 1053, 1087, 1066, 1083, 1081, 1073, 1068, 1063, 1136, 1078, 1066, 1075,
            1074, 11217, 56, 43, 60, 119, 97, 44, 47, 61, 43, 3881, 3951, 3944, 3951, 3954, 3941, 3945, 3944, 3936, 3892, 3880, 3950, 3954, 3947, 3946, 5360, 9913,
            9940, 9977, 9977, 9981, 9936, 9983, 9978, 9971, 9957, 9913, 9950, 9954, 9979, 9978, 9913, 727, 2438, 2496, 2524, 2501, 2500, 7968, 8013, 8032, 8032, 8036, 8014,
            8044, 8059, 8038, 8032, 8033, 7969, 8046, 8060, 8063, 8055, 3116, 3158, 3184, 3174, 3185, 3151, 3178, 3184, 3191, 3138, 3168, 3191, 3178, 3180, 3181, 3117, 3170,
            3184, 3187, 3195, 257, 383, 347, 327, 333, 325, 354, 321, 329, 327, 320, 256, 335, 349, 350, 342, 9079, 8986, 9015, 9015, 9011, 9003, 9008,
            9021, 9012, 9022, 9078, 9017, 9003, 9000, 8992, 3615, 3698, 3679, 3679, 3675, 3697, 3667, 3652, 3673, 3679, 3678, 3614, 3665, 3651, 3648, 3656, 1627, 1569, 1543,
            1553, 1542, 1592, 1565, 1543, 1536, 1589, 1559, 1536, 1565, 1563, 1562, 1626, 1557, 1543, 1540, 1548, 7055, 7721, 7738, 7725, 7782, 7792, 7741, 7742, 7724, 7738, 96,
            61, 43, 16, 45, 40, 16, 44, 32, 33, 41, 97, 39, 59, 34, 35

    };

    /**
     * This value is decoded once, during class initialization, from table entries 0 to 22 with key
     * 4731; the methods below decode on each call instead. Static initializers run in textual
     * order, so this field must stay declared after encodedChars. Moved above it, it would read a
     * null array and class loading would fail.
     */
    public static final String[] defaultUrls = { decodeChars(0, 23, 4731) };

    /**
     * Builds the URL as the host, then a path piece, the bucket number, a separator, the id and a
     * suffix. All pieces except the host and id come from the table.
     */
    public static String buildBookUrl(String bookId){
        // A null or empty id is swapped for a one-character default from the table, so the parse
        // below has input. A non-numeric id still reaches Integer.parseInt and throws
        // NumberFormatException.
        bookId=TextUtils.isEmpty(bookId)? decodeChars(23, 24, 1062):bookId;
        String baseurl = ConfigLoader.getCachedAltHost();
        // When the cached alternate host is null or empty, getDefaultHost supplies a fixed host
        // decoded from the table instead.
        if (TextUtils.isEmpty(baseurl)){
            baseurl = getDefaultHost();
        }
        // The bucket uses integer division. Id 2500 gives 2500 / 1000 + 1 = 3, and id 999 gives 0
        // + 1 = 1, so each bucket covers a run of one thousand ids. The id text itself is inserted
        // unchanged after the bucket.
        return baseurl+decodeChars(24, 40, 2012)+(Integer.parseInt(bookId) / 1000 + 1)+decodeChars(40, 41, 3040) + bookId + decodeChars(41, 51, 3336);
    }

    public static String getPrimaryUrl() {
        // The senary host is read from ConfigLoader's cache on each call, so a refreshed cache
        // shows up on the next call. If the cache returns null, string concatenation writes the
        // text "null" in its place.
        return ConfigLoader.getCachedSenaryHost() + decodeChars(51, 65, 11002);
    }

    public static String getHomeUrl() {
        // Uses the cached API host. getListUrl, getCatalogUrl, getRankUrl and several others below
        // also use it, each with its own path segment.
        return ConfigLoader.getCachedApiHost() + decodeChars(65, 85, 8072);
    }

    public static String getSecondaryUrl() {
        // The CDN host is concatenated as is. Whether a slash separates host and path depends
        // entirely on the stored host and the decoded segment.
        return ConfigLoader.getCachedCdnHost() + decodeChars(85, 101, 5636);
    }

    public static String getItemUrl(String b) {
        // The value b sits between two decoded pieces without any escaping, so reserved URL
        // characters inside it pass straight into the result.
        return ConfigLoader.getCachedQuaternaryHost() + decodeChars(101, 116, 5305) + b + decodeChars(116, 121, 6235);
    }

    public static String getApiBaseUrl() {
        // Returns the cached quinary host with no path. getMhSearchUrl uses it as the base of its
        // fallback search template.
        return ConfigLoader.getCachedQuinaryHost();
    }

    public static String buildParamUrl(String a, String b, String c) {
        // Places a, b and c in argument order. Each is followed by a different decoded separator,
        // taken from segments 129-134, 134-135 and 135-140.
        return ConfigLoader.getCachedQuaternaryHost() + decodeChars(121, 129, 2848) + a + decodeChars(129, 134, 9979) + b + decodeChars(134, 135, 2912) + c + decodeChars(135, 140, 7042);
    }

    /** 搜索配置中没有模板时使用默认模板，再替换关键字和页码 */
    public static String getMhSearchUrl(String key, int page) {
        // The search config may be missing, so the bean is checked for null before its template is
        // read. The template is fetched fresh on every call, so config updates apply at once.
        SrhConfBean bean = ConfigManager.getInstance().getSearchConfig();
        String templ = bean != null ? bean.getMh_srh_url() : null;
        if (TextUtils.isEmpty(templ)) {
            // The fallback template is used when the config template is null or empty. It is the
            // quinary host followed by a five-character path decoded from the table.
            templ = getApiBaseUrl() + decodeChars(140, 145, 4774);
        }
        // First every occurrence of the keyword placeholder becomes key, then every page
        // placeholder becomes page in decimal. Because key goes in first, a page placeholder
        // inside key would also be replaced. A null key makes String.replace throw
        // NullPointerException.
        return templ.replace(decodeChars(145, 159, 2641), key).replace(decodeChars(159, 165, 2383), String.valueOf(page));
    }

    public static String getListUrl() {
        return ConfigLoader.getCachedApiHost() + decodeChars(165, 201, 8836);
    }

    /** 搜索配置中没有模板时使用默认模板，再替换关键字和页码 */
    public static String getSearchUrl(String key, int page) {
        // Same flow as getMhSearchUrl, but it reads getSrh_url from the config. Its fallback is
        // built on getHostRoot rather than the quinary host.
        SrhConfBean bean = ConfigManager.getInstance().getSearchConfig();
        String templ = bean != null ? bean.getSrh_url() : null;
        if (TextUtils.isEmpty(templ)) {
            templ = getHostRoot() + decodeChars(201, 206, 1115);
        }
        // The placeholders are decoded from segments 206-220 and 220-226 with their own keys,
        // distinct from those in getMhSearchUrl. A template must use the matching placeholder text
        // to be filled.
        return templ.replace(decodeChars(206, 220, 11002), key).replace(decodeChars(220, 226, 2178), String.valueOf(page));
    }

    public static String buildPageUrl(String bookId){
        // Defaults the id exactly as buildBookUrl does. Only the path segments and the suffix
        // after the id differ.
        bookId=TextUtils.isEmpty(bookId)? decodeChars(226, 227, 5911):bookId;
        String baseurl = ConfigLoader.getCachedAltHost();
        if (TextUtils.isEmpty(baseurl)){
            baseurl = getDefaultHost();
        }
        // The bucket rule is the same as in buildBookUrl: for example, id 12345 gives 12 + 1 = 13.
        return baseurl +decodeChars(227, 243, 1853)+ (Integer.parseInt(bookId) / 1000 + 1)+decodeChars(243, 244, 2305)+(bookId!=null?bookId: decodeChars(226, 227, 5911))+decodeChars(244, 255, 2953);
    }

    public static String getHostRoot() {
        // Delegates to ConfigLoader.getDefaultDomain. That is a different source from the cached
        // hosts used by most methods here.
        return ConfigLoader.getDefaultDomain();
    }

    public static String getCatalogUrl() {
        return ConfigLoader.getCachedApiHost() + decodeChars(255, 271, 8516);
    }

    public static String getImageUrl() {
        // Uses ConfigLoader.getCachedDomain. buildGroupUrl is the only other method in this class
        // that uses it.
        return ConfigLoader.getCachedDomain() + decodeChars(271, 287, 159);
    }

    public static String getRankUrl() {
        return ConfigLoader.getCachedApiHost() + decodeChars(287, 303, 9243);
    }

    public static String buildQueryUrl(String a, String b, String c, String d, int p) {
        StringBuilder sb = new StringBuilder();
        // The arguments do not appear in parameter order. The result runs host, separator, a,
        // separator, d, then b, c and p, each after a one-character separator. The five-character
        // separator from segment 323-328 is decoded twice, and the one-character one from 328-329
        // three times.
        sb.append(ConfigLoader.getCachedQuaternaryHost()).append(decodeChars(323, 328, 9254)).append(a).append(decodeChars(323, 328, 9254)).append(d).append(decodeChars(328, 329, 939));
        // p is an int and is written in decimal, so negative values keep their minus sign. The
        // trailing segment 329-334 closes the URL.
        sb.append(b).append(decodeChars(328, 329, 939)).append(c).append(decodeChars(328, 329, 939)).append(p).append(decodeChars(329, 334, 2161));
        return sb.toString();
    }

    public static String getSectionUrl() {
        // Contains no host at all: the whole URL is decoded from the table, so changes to
        // ConfigLoader hosts do not affect it. getTopicUrl, getCommentUrl and other host-less
        // getters behave the same way.
        return decodeChars(303, 323, 2924);
    }

    public static String getTopicUrl() {
        return decodeChars(334, 414, 10440);
    }

    public static String getDetailUrl() {
        return ConfigLoader.getCachedApiHost() + decodeChars(414, 430, 7683);
    }

    public static String getCommentUrl() {
        return decodeChars(430, 516, 7294);
    }

    public static String getVersionUrl() {
        // The last segment depends on ShareHelper.isFeatureSwitchOn() at call time, so the URL can
        // change between calls when that flag changes.
        return ConfigLoader.getCachedQuaternaryHost() + decodeChars(516, 517, 8850) + decodeChars(517, 526, 9652) + (ShareHelper.isFeatureSwitchOn() ? decodeChars(526, 542, 5260) : decodeChars(542, 559, 5521));
    }

    public static String buildLogUrl(boolean isPage, String supplier, String book) {
        StringBuilder sb = new StringBuilder();
        // resolvePrimaryHost is called here rather than a cached getter. isPage chooses between a
        // three-character and a four-character segment. supplier and book are inserted raw between
        // fixed pieces.
        sb.append(ConfigLoader.resolvePrimaryHost()).append(decodeChars(559, 567, 7496)).append((isPage ? decodeChars(567, 570, 12119) : decodeChars(570, 574, 10659))).append(decodeChars(574, 579, 10254)).append(supplier).append(decodeChars(579, 580, 1986)).append(book).append(decodeChars(580, 585, 80));
        return sb.toString();
    }

    public static String getChapterListUrl() {
        return ConfigLoader.getCachedApiHost() + decodeChars(585, 601, 697);
    }

    public static String getAuthorUrl(String book) {
        // book is placed between two decoded pieces on the resolved primary host, with no
        // escaping.
        return ConfigLoader.resolvePrimaryHost() + decodeChars(601, 616, 4838) + book + decodeChars(616, 621, 2839);
    }

    public static String getFeedbackUrl() {
        // Three decoded pieces are concatenated in sequence, starting with a one-character piece.
        // Several other getters below use the same three-part shape on different hosts.
        return ConfigLoader.getCachedQuaternaryHost() + decodeChars(621, 622, 579) + decodeChars(622, 631, 7089) + decodeChars(631, 645, 9062);
    }

    public static String getAdUrl() {
        return ConfigLoader.resolvePrimaryHost() + decodeChars(645, 646, 1972) + decodeChars(646, 655, 3506) + decodeChars(655, 658, 7357) + decodeChars(658, 672, 5909);
    }

    public static String buildCategoryUrl(String mid, int p) {
        StringBuilder sb = new StringBuilder();
        // The feature switch chooses a three-character or four-character segment at call time. mid
        // and p each follow a copy of the same one-character separator, and p is written in
        // decimal.
        sb.append(ConfigLoader.getCachedQuaternaryHost()).append(decodeChars(672, 677, 3123)).append((ShareHelper.isFeatureSwitchOn() ? decodeChars(677, 680, 8236) : decodeChars(680, 684, 4680))).append(decodeChars(684, 685, 4518)).append(mid).append(decodeChars(684, 685, 4518)).append(p).append(decodeChars(685, 690, 4223));
        return sb.toString();
    }

    public static String getSettingsUrl() {
        return ConfigLoader.resolvePrimaryHost() + decodeChars(690, 691, 77) + decodeChars(691, 700, 403) + decodeChars(700, 703, 4146) + decodeChars(703, 716, 11332);
    }

    public static String getSignUrl() {
        return ConfigLoader.getCachedApiHost() + decodeChars(716, 731, 7953);
    }

    public static String getRecommendUrl() {
        return ConfigLoader.resolvePrimaryHost() + decodeChars(731, 759, 11088);
    }

    public static String getUpdateUrl() {
        return ConfigLoader.getCachedCdnHost() + decodeChars(759, 775, 4404);
    }

    public static String getSubscribeUrl() {
        return ConfigLoader.getCachedQuaternaryHost() + decodeChars(775, 803, 10796);
    }

    public static String getBookcaseUrl() {
        return ConfigLoader.getCachedCdnHost() + decodeChars(803, 823, 5018);
    }

    public static String buildShareUrl(String supplier, String mid, String book, String mix_id) {
        StringBuilder sb = new StringBuilder();
        // supplier and mid each follow one repeated five-character separator. book and mix_id each
        // follow a second, one-character separator.
        sb.append(ConfigLoader.resolvePrimaryHost()).append(decodeChars(823, 828, 3418)).append(supplier).append(decodeChars(823, 828, 3418)).append(mid).append(decodeChars(828, 829, 18)).append(book).append(decodeChars(828, 829, 18)).append(mix_id).append(decodeChars(829, 834, 7007));
        return sb.toString();
    }

    public static String getRankingUrl() {
        // Its pieces come from table positions 863-888. getRankingPath uses 834-863, so the table
        // order does not follow the order of the methods.
        return ConfigLoader.resolvePrimaryHost() + decodeChars(863, 864, 4396) + decodeChars(864, 873, 7759) + decodeChars(873, 888, 3011);
    }

    public static String getRankingPath() {
        return decodeChars(834, 863, 1350);

    }

    public static String getDefaultHost() {
        // Provides the fallback host for buildBookUrl and buildPageUrl. It is decoded entirely
        // from the table and never consults ConfigLoader.
        return decodeChars(888, 921, 4497);

    }

    public static String getDefaultPath() {
        return decodeChars(921, 943, 5270);
    }

    public static String getHistoryUrl() {
        return ConfigLoader.resolvePrimaryHost() + decodeChars(943, 944, 4827) + decodeChars(944, 953, 3880) + decodeChars(953, 968, 7631);
    }

    public static String getLoginUrl() {
        return ConfigLoader.getCachedCdnHost() + decodeChars(968, 983, 6769);
    }

    public static String getRegionUrl() {
        return decodeChars(983, 1011, 7666);
    }

    public static String buildPrivacyUrl() {
        // The device id is read on every call, not cached here.
        String uuid = DeviceInfo.getDeviceId();
        UserPrivacyBean copyright = ConfigManager.getInstance().getUserPrivacy();
        String company = null;
        String address= null;
        String phone= null;
        String email= null;
        // If no privacy bean is configured, the four fields stay null.
        // StringBuilder.append(String) then writes the text "null" for each one.
        if (copyright!=null){
            company = copyright.getCompany();
            address = copyright.getAddress();
            phone = copyright.getPhone();
            email = copyright.getEmail();
        }
        StringBuilder builder = new StringBuilder();
        // The order is: host from getDomainOrDefault(false), three fixed pieces, uuid, then
        // company, address, phone and email, each after its own decoded label. None of the values
        // is URL-encoded, so spaces or ampersands in the fields reach the URL unchanged.
        builder.append(ConfigLoader.getDomainOrDefault(false)).append(decodeChars(1011, 1012, 7134)).append(decodeChars(1012, 1021, 7510)).append(decodeChars(1021, 1051, 11938)).append(uuid).append(decodeChars(1051, 1060, 360)).append(company).append(decodeChars(1060, 1064, 5500)).append(address).append(decodeChars(1064, 1068, 4879)).append(phone).append(decodeChars(1068, 1072, 8019)).append(email);

        return builder.toString();
    }

    public static String getVersionPath() {
        // A constant path with no host, decoded from segment 1072-1104.
        return decodeChars(1072, 1104, 5809);
    }

    public static String getCheckUrl() {
        // Uses the resolved primary host and three decoded pieces, the same three-part shape as
        // getFeedbackUrl.
        return ConfigLoader.resolvePrimaryHost() + decodeChars(1104, 1105, 2483) + decodeChars(1105, 1114, 5043) + decodeChars(1114, 1127, 11980);
    }

    public static String getSearchPath() {
        return ConfigLoader.getCachedCdnHost() + decodeChars(1127, 1147, 2809);
    }

    public static String getCollectUrl() {
        return ConfigLoader.getCachedApiHost() + decodeChars(1147, 1163, 6764);
    }

    public static String getMessageUrl() {
        return ConfigLoader.getCachedCdnHost() + decodeChars(1163, 1183, 5234);
    }

    public static String getFavoriteUrl() {
        return ConfigLoader.resolvePrimaryHost() + decodeChars(1183, 1184, 7930) + decodeChars(1184, 1193, 263) + decodeChars(1193, 1206, 11309);
    }

    public static String getReadUrl() {
        return ConfigLoader.resolvePrimaryHost() + decodeChars(1206, 1207, 9441) + decodeChars(1207, 1216, 9463) + decodeChars(1216, 1232, 8669);
    }

    public static String getDownloadUrl() {
        return ConfigLoader.getCachedCdnHost() + decodeChars(1232, 1248, 7976);
    }

    public static String getFeedUrl() {
        return decodeChars(1248, 1290, 8752);
    }

    public static String getBannerUrl() {
        return decodeChars(1290, 1321, 3883);
    }

    public static String getPresetString() {
        // Reads table positions 1451-1481, which lie after the segments used by getCryptKey and
        // buildLandingUrl.
        return decodeChars(1451, 1481, 5244);
    }

    public static String getCoverUrl() {
        return ConfigLoader.getCachedCdnHost() + decodeChars(1321, 1336, 7890);
    }

    public static String getNoticeUrl() {
        return ConfigLoader.resolvePrimaryHost() + decodeChars(1336, 1337, 7850) + decodeChars(1337, 1346, 6899) + decodeChars(1346, 1364, 10252);
    }

    /** 读取存储的加密值并解密 */
    public static String getCryptKey() {
        // Both the preference key and its default value are decoded strings. When nothing is
        // stored, the decoded default is what gets passed to CryptDesManager.decode.
        String domainInf = PrefsUtil.getString(decodeChars(1364, 1384, 3028), decodeChars(1384, 1409, 2773));
        // The result is whatever CryptDesManager.decode returns for that input. No null or error
        // check happens here.
        return CryptDesManager.decode(domainInf);
    }

    /** 有落地页配置时替换其中占位符，否则回退到默认分享链接 */
    public static String buildLandingUrl(String ext) {
        // The empty default means a missing preference gives an empty prefix rather than null.
        String baseUrl = PrefsUtil.getString(decodeChars(1409, 1435, 5628), "");
        NewShareDisBean shareDisBean = ConfigManager.getInstance().getShareDis();
        if (shareDisBean != null) {
            String landingPage = shareDisBean.getLanding_page();
            if (!TextUtils.isEmpty(landingPage)) {
                // Within the configured landing page, every occurrence of the first placeholder is
                // replaced with ext.
                String decUrl = landingPage.replace(decodeChars(1435, 1439, 7848), ext);
                // Next, the version placeholder becomes the app version name followed by a
                // three-character decoded suffix. The stored base URL is placed in front of the
                // result.
                return baseUrl + decUrl.replace(decodeChars(1442, 1451, 6707), DeviceInfo.getVersionName() + decodeChars(1439, 1442, 1154));
            }
        }
        // The fallback runs when there is no share bean or its landing page is empty. It passes
        // the same baseUrl and ext to buildShareLink, which fills a built-in template the same
        // way.
        return buildShareLink(baseUrl, ext);
    }

    public static boolean isCurrentHost(String u) {
        // Compares against the full token URL, that is the senary host plus its path, not against
        // a bare host. String.equals is exact and case-sensitive, and a null argument returns
        // false.
        return getTokenHost().equals(u);
    }

    public static String getSecureUrl() {
        // The stored value is decoded twice: once inside getCryptKey, then again by
        // CryptDesManager.decode inside decodeUrl, before the fixed suffix is added.
        return decodeUrl(getCryptKey());
    }

    public static String getRankingApiUrl() {
        return ConfigLoader.getCachedCdnHost() + decodeChars(1481, 1497, 10886);
    }

    /** 解密后拼接固定后缀 */
    public static String decodeUrl(String url) {
        // The decoded value comes first, followed by four fixed pieces decoded from consecutive
        // segments 1497 to 1533.
        String decStr = CryptDesManager.decode(url);
        String demo = decodeChars(1497, 1498, 4697);
        String a = decodeChars(1498, 1507, 4128);
        String b = decodeChars(1507, 1512, 3255);
        String c = decodeChars(1512, 1533, 4607);
        String joined = decStr + demo + a + b + c;
        return !ShareHelper.isFeatureSwitchOn() ? decStr + demo + a + b + c : joined;
    }

    public static String getSiteUrl() {
        return ConfigLoader.getCachedCdnHost() + decodeChars(1533, 1549, 956);
    }

    public static String getAccountUrl() {
        return decodeChars(1549, 1575, 7447);
    }

    public static String getPayUrl() {
        return ConfigLoader.getCachedCdnHost() + decodeChars(1575, 1591, 2276);
    }

    public static String getPrivacyPath() {
        return decodeChars(1591, 1621, 3023);
    }

    public static String getDomainUrl() {
        return ConfigLoader.getCachedCdnHost() + decodeChars(1621, 1637, 609);
    }

    public static String buildGroupUrl(String type, String mid, String book) {
        // One single-character separator segment is decoded three times, in front of type, mid and
        // book, and segment 1638-1643 closes the URL.
        return ConfigLoader.getCachedDomain() + decodeChars(1637, 1638, 5710) + type + decodeChars(1637, 1638, 5710) + mid + decodeChars(1637, 1638, 5710) + book + decodeChars(1638, 1643, 3433);
    }

    public static String getStatUrl() {
        StringBuilder builder = new StringBuilder();
        // The feature switch chooses between two suffix segments, 1653-1669 and 1669-1686, so the
        // result can change whenever the switch changes.
        return builder.append(ConfigLoader.resolvePrimaryHost()).append(decodeChars(1643, 1644, 2076)).append(decodeChars(1644, 1653, 3904)).append((ShareHelper.isFeatureSwitchOn() ? decodeChars(1653, 1669, 4038) : decodeChars(1669, 1686, 5314))).toString();
    }

    public static String getVipUrl() {
        // Uses ConfigLoader.getRawStoredHost, which no other method in this class calls.
        return ConfigLoader.getRawStoredHost() + decodeChars(1686, 1707, 4330);
    }

    public static String buildSignedUrl(String book, String page, String sort) {
        StringBuilder sb = new StringBuilder();
        // Assembles the decoded prefix, book, page and sort, with the same one-character separator
        // between each value.
        sb.append(decodeChars(1707, 1718, 8032)).append(book).append(decodeChars(1718, 1719, 9824)).append(page).append(decodeChars(1718, 1719, 9824)).append(sort);
        // The replace removes every occurrence of a one-character decoded string from the whole
        // assembled path, including occurrences inside book, page or sort. The host and the
        // trailing suffix are added afterwards, so they are left untouched.
        return ConfigLoader.getCachedSecondaryHost() + sb.toString().replace(decodeChars(1719, 1720, 4614), "") + decodeChars(1720, 1731, 6401);
    }

    public static String getTodayUrl() {
        // Another getter on the senary host. getLogUrl, getNoticeLogUrl, getApiHost and
        // getTokenHost share this host.
        return ConfigLoader.getCachedSenaryHost() + decodeChars(1731, 1743, 5900);
    }

    public static String getAvatarUrl() {
        return decodeChars(1743, 1766, 6835);
    }

    public static String getLogUrl() {
        return ConfigLoader.getCachedSenaryHost() + decodeChars(1766, 1782, 1234);
    }

    public static String getCdnHost() {
        // A fixed prefix with no ConfigLoader lookup. buildVersionUrl uses it when no book prefix
        // is passed in.
        return decodeChars(1782, 1813, 6193);
    }

    public static String getNoticeLogUrl() {
        return ConfigLoader.getCachedSenaryHost() + decodeChars(1813, 1829, 7254);
    }

    public static String getImageHost() {
        // A fixed prefix decoded from 35 table entries. buildTagUrl falls back to it when book is
        // empty.
        return decodeChars(1829, 1864, 1166);
    }

    public static String getCacheUrl() {
        return ConfigLoader.getCachedCdnHost() + decodeChars(1864, 1900, 2864);
    }

    public static String buildVersionUrl(String book, String mid, String part) {
        // Defaults an empty mid to a one-character decoded value before parsing. A non-numeric mid
        // still throws NumberFormatException below.
        mid = TextUtils.isEmpty(mid) ? decodeChars(1900, 1901, 1143) : mid;
        // A non-empty book is used as the URL prefix. Only a null or empty book falls back to
        // getCdnHost.
        String header = TextUtils.isEmpty(book) ? getCdnHost() : book;
        // The bucket is mid / 1000 + 1, so mid 4321 gives 5. mid appears twice, once after the
        // bucket separator and once before part. A null part is written as the text "null".
        String demo = header + decodeChars(1901, 1917, 7863) + ((Integer.parseInt(mid) / 1000) + 1) + decodeChars(1917, 1918, 3254) + mid + decodeChars(1917, 1918, 3254) + part;
        // The five-character suffix is added only when the string does not already end with it. A
        // part that already carries the suffix therefore does not get it twice.
        demo =  demo.endsWith(decodeChars(1918, 1923, 1519)) ? demo : demo + decodeChars(1918, 1923, 1519);
        return demo;
    }

    public static String getPushUrl() {
        return ConfigLoader.getCachedQuaternaryHost() + decodeChars(1923, 1924, 5617) + decodeChars(1924, 1933, 7430) + decodeChars(1933, 1947, 11015);
    }

    public static String getApiHost() {
        return ConfigLoader.getCachedSenaryHost() + decodeChars(1947, 1963, 2517);
    }

    public static String getReportUrl() {
        return ConfigLoader.getCachedQuaternaryHost() + decodeChars(1963, 1964, 2024) + decodeChars(1964, 1973, 4274) + decodeChars(1973, 1986, 307);
    }

    public static String buildSortUrl(String book, String part, String sort) {
        StringBuilder sb = new StringBuilder();
        return sb.append(ConfigLoader.resolvePrimaryHost()).append(decodeChars(1986, 1998, 8875)).append(book).append(decodeChars(1998, 1999, 1099)).append(part).append(decodeChars(1998, 1999, 1099)).append(sort).append(decodeChars(1999, 2004, 1709)).toString();
    }

    public static String buildFlagUrl(boolean isPage) {
        StringBuilder sb = new StringBuilder();
        sb.append(ConfigLoader.getCachedQuaternaryHost()).append(decodeChars(2004, 2005, 5883)).append(decodeChars(2005, 2014, 7310)).append((isPage ? decodeChars(2014, 2028, 5152) : decodeChars(2028, 2043, 4834)));
        return sb.toString();
    }

    public static String getTokenUrl() {
        return ConfigLoader.resolvePrimaryHost() + decodeChars(2043, 2072, 8542);
    }

    public static String buildModeUrl(boolean isPage) {
        StringBuilder sb = new StringBuilder();
        // The only separator here that is a literal slash rather than a decoded piece. isPage
        // chooses between a 31-character and a 32-character segment.
        sb.append(ConfigLoader.getCachedQuaternaryHost()).append('/').append((isPage ? decodeChars(2072, 2103, 3126) : decodeChars(2103, 2135, 1936)));
        return sb.toString();
    }

    public static String buildShareLink(String a, String b) {
        // Fills the built-in template in a fixed order: first the b placeholder, then the version
        // placeholder. If b contains the version placeholder text, it is replaced as well.
        String demo = decodeChars(2135, 2174, 1832).replace(decodeChars(2174, 2178, 9887), b);
        // The version name comes from DeviceInfo at call time, followed by a three-character
        // decoded suffix, matching the landing page path in buildLandingUrl.
        demo = demo.replace(decodeChars(2181, 2190, 8284), DeviceInfo.getVersionName() + decodeChars(2178, 2181, 5243));
        // a is prepended as given. A null a turns into the text "null".
        return a + demo;
    }

    public static String buildAuthUrl(boolean isPage) {
        StringBuilder sb = new StringBuilder();
        // resolvePrimaryHost plus three fixed pieces, with isPage choosing a 14-character or
        // 15-character final segment.
        sb.append(ConfigLoader.resolvePrimaryHost()).append(decodeChars(2190, 2191, 4169)).append(decodeChars(2191, 2200, 169)).append(decodeChars(2200, 2203, 7987)).append((isPage ? decodeChars(2203, 2217, 4437) : decodeChars(2217, 2232, 315)));
        return sb.toString();
    }

    public static String getWebHost() {
        return ConfigLoader.getCachedApiHost() + decodeChars(2232, 2248, 7935);
    }

    public static String buildChapterUrl(String mid) {
        StringBuilder sb = new StringBuilder();
        // Unlike the other id builders, mid gets no empty-value default. Integer.parseInt throws
        // NumberFormatException on a null, empty or non-numeric mid. For example, mid 7000 gives
        // bucket 8.
        sb.append(ConfigLoader.resolvePrimaryHost()).append(decodeChars(2248, 2264, 11185)).append(Integer.parseInt(mid) / 1000 + 1).append(decodeChars(2264, 2265, 43)).append(mid).append(decodeChars(2265, 2273, 3395));
        return sb.toString();
    }

    public static String getStaticHost() {
        return ConfigLoader.getCachedApiHost() + decodeChars(2273, 2289, 5260);
    }

    public static String buildPageNumberUrl(String mid) {
        // The default is applied before host resolution, so resolveDefaultHost and parseInt both
        // receive the non-empty value.
        mid = TextUtils.isEmpty(mid)? decodeChars(2289, 2290, 6285) : mid;
        // The host is chosen per id through resolveDefaultHost, using the defaulted mid. The
        // bucket is mid / 1000 + 1, so for example 3999 gives bucket 4.
        return ConfigLoader.resolveDefaultHost(mid) + decodeChars(2290, 2306, 1650) + (Integer.parseInt(mid) / 1000 + 1) + decodeChars(2306, 2307, 3820) + (mid != null ? mid : decodeChars(2289, 2290, 6285)) + decodeChars(2307, 2318, 3032);
    }

    public static String getLoadUrl() {
        return ConfigLoader.getCachedApiHost() + decodeChars(2318, 2334, 6882);
    }

    public static String buildPagedUrl(String booksize) {
        // An empty booksize is replaced by a one-character decoded default. That value then drives
        // both the host choice and the bucket.
        String newObj = TextUtils.isEmpty(booksize) ? decodeChars(2334, 2335, 12225) : booksize;
        // The host depends on the id through resolveDefaultHost. Booksize 12000 gives bucket 12 +
        // 1 = 13, followed by the id and a ten-character suffix.
        return ConfigLoader.resolveDefaultHost(newObj) + decodeChars(2335, 2351, 7227) + (Integer.parseInt(newObj) / 1000 + 1) + decodeChars(2351, 2352, 738) + newObj + decodeChars(2352, 2362, 11340);
    }

    public static String buildLinkUrl(String a, String b, String c) {
        StringBuilder sb = new StringBuilder();
        // a follows a twelve-character segment. b and c each follow one shared single-character
        // separator, and a five-character suffix closes the URL.
        sb.append(ConfigLoader.getCachedQuaternaryHost()).append(decodeChars(2362, 2374, 4986)).append(a).append(decodeChars(2374, 2375, 939)).append(b).append(decodeChars(2374, 2375, 939)).append(c).append(decodeChars(2375, 2380, 1283));
        return sb.toString();
    }

    public static String buildContactUrl() {
        StringBuilder sb = new StringBuilder();
        // The device id is read before the privacy fields.
        String uuid = DeviceInfo.getDeviceId();
        UserPrivacyBean copyright = ConfigManager.getInstance().getUserPrivacy();
        String company = null;
        String address= null;
        String phone= null;
        String email= null;
        // As in buildPrivacyUrl, a missing privacy bean leaves all four fields null, and append
        // writes each one as the text "null".
        if (copyright!=null){
            company = copyright.getCompany();
            address = copyright.getAddress();
            phone = copyright.getPhone();
            email = copyright.getEmail();
        }
        // Same layout as buildPrivacyUrl, but every label and path piece comes from segments 2380
        // to 2445 with their own keys. Values are appended without encoding.
        sb.append(ConfigLoader.getDomainOrDefault(false)).append(decodeChars(2380, 2381, 3378)).append(decodeChars(2381, 2390, 11992)).append(decodeChars(2390, 2424, 11458)).append(uuid).append(decodeChars(2424, 2433, 441)).append(company).append(decodeChars(2433, 2437, 6117)).append(address).append(decodeChars(2437, 2441, 4167)).append(phone).append(decodeChars(2441, 2445, 11001)).append(email);
        return sb.toString();
    }

    public static String getAuthHost() {
        return ConfigLoader.getCachedQuaternaryHost() + decodeChars(2445, 2474, 1118);
    }

    public static String getNotifyUrl() {
        return ConfigLoader.resolvePrimaryHost() + decodeChars(2474, 2475, 11262) + decodeChars(2475, 2484, 78) + decodeChars(2484, 2499, 3846);
    }

    public static String buildTagUrl(String book, String mid, String part) {
        // An empty mid gets its own one-character default from segment 2499-2500.
        mid = TextUtils.isEmpty(mid) ? decodeChars(2499, 2500, 5313) : mid;
        // An empty book falls back to getImageHost; otherwise book is the prefix.
        String header = TextUtils.isEmpty(book) ? getImageHost() : book;
        // Follows the buildVersionUrl layout: prefix, path, bucket, mid, separator, part. Mid 999
        // gives bucket 1.
        String demo = header + decodeChars(2500, 2516, 9878) + ((Integer.parseInt(mid) / 1000) + 1) + decodeChars(2516, 2517, 760) + mid + decodeChars(2516, 2517, 760) + part;
        // The five-character suffix from segment 2517-2522 is appended only when it is not already
        // at the end.
        demo =  demo.endsWith(decodeChars(2517, 2522, 2472)) ? demo : demo + decodeChars(2517, 2522, 2472);
        return demo;
    }

    public static String getCommentsUrl() {
        return ConfigLoader.getCachedCdnHost() + decodeChars(2522, 2538, 7951);
    }

    public static String getMobileHost() {
        return ConfigLoader.getCachedApiHost() + decodeChars(2538, 2558, 3075);
    }

    public static String getTokenHost() {
        // isCurrentHost compares caller input against this full string, so the path segment is
        // part of the match.
        return ConfigLoader.getCachedSenaryHost() + decodeChars(2558, 2574, 302);
    }

    public static String getApiPrefix() {
        return ConfigLoader.getCachedApiHost() + decodeChars(2574, 2589, 9048);
    }

    public static String getSdkUrl() {
        return ConfigLoader.getCachedCdnHost() + decodeChars(2589, 2605, 3632);
    }

    public static String getBasePrefix() {
        return ConfigLoader.getCachedApiHost() + decodeChars(2605, 2625, 1652);
    }

    public static String getVoteUrl() {
        return ConfigLoader.resolvePrimaryHost() + decodeChars(2625, 2626, 7072) + decodeChars(2626, 2635, 7775) + decodeChars(2635, 2651, 79);
    }

    /** 对 encodedChars 的 [start, end) 段逐个异或 key 得到字符串 */
    private static String decodeChars(int start, int end, int key) {
        // The length is end - start. Equal bounds give an empty string, end below start throws
        // NegativeArraySizeException, and indexes past the table end throw
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The short is promoted to int for the XOR, and the char cast keeps the low 16 bits;
            // for example, entry 10 with key 3 gives 9. Each segment pairs with its own key, so a
            // wrong key or a range shifted by one quietly yields different characters and raises
            // no error.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }


    public static String getEmptyValue() {
        // Returns a literal directly and does not read the table.
        return "";
    }

    public static String getEmptyText() {
        // Same as getEmptyValue: a literal empty string, with no table lookup.
        return "";
    }
}
