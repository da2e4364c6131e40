package net.raltevo;

public final class R {

  private R() {}

  public static final class array {
    private array() {}

    public static int reply_entries = 0x7f030000;

    public static int reply_values = 0x7f030001;
  }

  public static final class color {
    private color() {}

    public static int black = 0x7f060020;

    public static int ic_gk_icon_background = 0x7f060035;

    public static int ic_gk_logo_background = 0x7f060036;

    public static int purple_200 = 0x7f06004e;

    public static int purple_500 = 0x7f06004f;

    public static int purple_700 = 0x7f060050;

    public static int teal_200 = 0x7f06005d;

    public static int teal_700 = 0x7f06005e;

    public static int white = 0x7f060063;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_login = 0x7f080057;

    public static int consolidation_icon = 0x7f080060;

    public static int cube_icon = 0x7f080061;

    public static int delivery = 0x7f080062;

    public static int design_ic_visibility = 0x7f080063;

    public static int design_ic_visibility_off = 0x7f080064;

    public static int document = 0x7f080065;

    public static int edit_icon = 0x7f080066;

    public static int gk_proact_logo = 0x7f080067;

    public static int ic_gk_logo_foreground = 0x7f08006f;

    public static int ic_launcher_background = 0x7f080070;

    public static int ic_launcher_foreground = 0x7f080071;

    public static int inventory_counting_icon = 0x7f080072;

    public static int kanban_label = 0x7f080073;

    public static int label_icon = 0x7f080074;

    public static int measurement = 0x7f080075;

    public static int movement_icon = 0x7f080076;

    public static int package_split_icon = 0x7f080084;

    public static int packages_icon = 0x7f080085;

    public static int packing_icon = 0x7f080086;

    public static int pick_icon = 0x7f080087;

    public static int print = 0x7f080089;

    public static int printer_icon = 0x7f08008a;

    public static int production_icon = 0x7f08008b;

    public static int putaway_icon = 0x7f08008c;

    public static int receipt_icon = 0x7f08008d;

    public static int replenishment_icon = 0x7f08008e;

    public static int scale = 0x7f08008f;

    public static int search_icon = 0x7f080090;

    public static int shipment_icon = 0x7f080091;

    public static int transfer_icon = 0x7f080094;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_gk_logo = 0x7f0d0000;

    public static int ic_gk_logo_round = 0x7f0d0001;
  }

  public static final class raw {
    private raw() {}

    public static int error = 0x7f0e0000;

    public static int mouseclick = 0x7f0e0001;
  }

  public static final class string {
    private string() {}

    public static int CLEVERON_LABELS = 0x7f0f0000;

    public static int CLEVERON_SHIPMENTS = 0x7f0f0001;

    public static int DPD_LABELS = 0x7f0f0002;

    public static int DPD_SHIPMENTS = 0x7f0f0003;

    public static int ENGLISH = 0x7f0f0004;

    public static int LITHUANIAN = 0x7f0f0005;

    public static int MFG_OUTPUT_SSCC = 0x7f0f0006;

    public static int MFG_OUTPUT_SSCC_WITH_PUT_AWAY = 0x7f0f0007;

    public static int MFG_PRODUCTION_ORDER_OUTPUT = 0x7f0f0008;

    public static int MFG_PUT_AWAY_LU_FROM_PRODUCTION = 0x7f0f0009;

    public static int VENIPAK_LABELS = 0x7f0f000a;

    public static int VENIPAK_SHIPMENTS = 0x7f0f000b;

    public static int WMS_BATCH_DATES_UPDATE = 0x7f0f000c;

    public static int WMS_BATCH_NO_INFO = 0x7f0f000d;

    public static int WMS_CHANGE_PACKAGE_UID = 0x7f0f000e;

    public static int WMS_DEVICES = 0x7f0f000f;

    public static int WMS_FULL_ITEM_INFO = 0x7f0f0010;

    public static int WMS_FULL_ITEM_INFO_DATA = 0x7f0f0011;

    public static int WMS_INV_COUNTING = 0x7f0f0012;

    public static int WMS_ITEM_INFO = 0x7f0f0013;

    public static int WMS_ITEM_LABEL_DUPLICATE = 0x7f0f0014;

    public static int WMS_ITEM_UPDATE_MOBILE = 0x7f0f0015;

    public static int WMS_KANBAN_ACTIVATE = 0x7f0f0016;

    public static int WMS_KANBAN_CONSUME = 0x7f0f0017;

    public static int WMS_LOCATION_DETAILED_INFO = 0x7f0f0018;

    public static int WMS_LOCATION_INFO = 0x7f0f0019;

    public static int WMS_LOCATION_MOVE_CONTENT = 0x7f0f001a;

    public static int WMS_LOCATION_MOVE_CONTENT_BY_ITEM = 0x7f0f001b;

    public static int WMS_LOCATION_REPLENISHMENT = 0x7f0f001c;

    public static int WMS_LOGISTIC_UNIT_UPDATE = 0x7f0f001d;

    public static int WMS_MOVEMENT = 0x7f0f001e;

    public static int WMS_MULTIPLY_ITEM_LABEL = 0x7f0f001f;

    public static int WMS_PACKAGE_CONSOLIDATION = 0x7f0f0020;

    public static int WMS_PACKAGE_DISTRIBUTION = 0x7f0f0021;

    public static int WMS_PACKAGE_DISTRIBUTION_CREATE = 0x7f0f0022;

    public static int WMS_PACKAGE_DISTRIBUTION_OPERATION = 0x7f0f0023;

    public static int WMS_PACKAGE_DISTRIBUTION_OPERATION_WITH_SN = 0x7f0f0024;

    public static int WMS_PACKAGE_DISTRIBUTION_WORKFLOW_STEP_CHANGE = 0x7f0f0025;

    public static int WMS_PACKAGE_INFO = 0x7f0f0026;

    public static int WMS_PACKAGE_SERIAL_NUMBER_INFO = 0x7f0f0027;

    public static int WMS_PACKAGE_SERIAL_NUMBER_SPLIT_MOBILE = 0x7f0f0028;

    public static int WMS_PACKAGE_UPDATE_MOBILE = 0x7f0f0029;

    public static int WMS_PACKAGE_UPDATE_MOBILE_BATCH_NO = 0x7f0f002a;

    public static int WMS_PACKAGE_UPDATE_MOBILE_PACKETS = 0x7f0f002b;

    public static int WMS_PACKAGE_UPDATE_MOBILE_SERIAL_NUMBER = 0x7f0f002c;

    public static int WMS_PACKAGE__DISTRIBUTION_PRODUCTION_DATE = 0x7f0f002d;

    public static int WMS_PACKING = 0x7f0f002e;

    public static int WMS_PACKING_WORKFLOW_STEP_CHANGE = 0x7f0f002f;

    public static int WMS_PICK_CHANGE_LOCATION = 0x7f0f0030;

    public static int WMS_PICK_CONFIRM = 0x7f0f0031;

    public static int WMS_PICK_CREATE = 0x7f0f0032;

    public static int WMS_PICK_SSCC = 0x7f0f0033;

    public static int WMS_PICK_WORKFLOW_STEP_CHANGE = 0x7f0f0034;

    public static int WMS_PRINT_LU_LABEL = 0x7f0f0035;

    public static int WMS_PURCHASE_RECEIPT = 0x7f0f0036;

    public static int WMS_PUT_AWAY_LU_WAREHOUSE = 0x7f0f0037;

    public static int WMS_PUT_AWAY_OPERATION = 0x7f0f0038;

    public static int WMS_RECEIPT = 0x7f0f0039;

    public static int WMS_RECEIPT_LINE_LOCATION_CONFIRM = 0x7f0f003a;

    public static int WMS_RECEIPT_WORKFLOW_STEP_CHANGE = 0x7f0f003b;

    public static int WMS_RETURN_RECEIPT = 0x7f0f003c;

    public static int WMS_SALES_INVOICE = 0x7f0f003d;

    public static int WMS_SEC_USER_ASSIGNED_WAREHOUSE_CHANGE = 0x7f0f003e;

    public static int WMS_SERVICE_ORDERS = 0x7f0f003f;

    public static int WMS_SHIPMENT = 0x7f0f0040;

    public static int WMS_SHIPMENT_SSCC = 0x7f0f0041;

    public static int WMS_TRANSFER = 0x7f0f0042;

    public static int WMS_ZONE_INFORMATION = 0x7f0f0043;

    public static int actions = 0x7f0f005f;

    public static int app_name = 0x7f0f0061;

    public static int available = 0x7f0f0063;

    public static int available_warehouse_locations = 0x7f0f0064;

    public static int back = 0x7f0f0065;

    public static int backend_error = 0x7f0f0066;

    public static int backend_error_connection_failed = 0x7f0f0067;

    public static int backend_error_empty_response = 0x7f0f0068;

    public static int backend_url = 0x7f0f0069;

    public static int backend_url_not_set = 0x7f0f006a;

    public static int balance = 0x7f0f006b;

    public static int balance_location = 0x7f0f006c;

    public static int batchNo = 0x7f0f006d;

    public static int businessPartner = 0x7f0f006e;

    public static int cancel = 0x7f0f0076;

    public static int carrier = 0x7f0f0077;

    public static int change = 0x7f0f0078;

    public static int change_location = 0x7f0f0079;

    public static int code = 0x7f0f007c;

    public static int code2 = 0x7f0f007d;

    public static int confirm = 0x7f0f007e;

    public static int create = 0x7f0f0080;

    public static int delete = 0x7f0f0083;

    public static int delivery = 0x7f0f0084;

    public static int description = 0x7f0f0085;

    public static int deviceType = 0x7f0f0086;

    public static int documentNo = 0x7f0f0087;

    public static int download_new_app_version = 0x7f0f0088;

    public static int dpd_service = 0x7f0f0089;

    public static int dpd_shipment_not_found = 0x7f0f008a;

    public static int entered_quantity = 0x7f0f008c;

    public static int execute = 0x7f0f008d;

    public static int expiration_date = 0x7f0f008f;

    public static int external_order_no = 0x7f0f0090;

    public static int finish = 0x7f0f0091;

    public static int fromBatchNo = 0x7f0f0092;

    public static int from_sscc = 0x7f0f0093;

    public static int full_pallet = 0x7f0f0094;

    public static int gk_proact = 0x7f0f0095;

    public static int height_cm = 0x7f0f0096;

    public static int hide = 0x7f0f0097;

    public static int http_error = 0x7f0f0098;

    public static int item = 0x7f0f009b;

    public static int item_tracking_group = 0x7f0f009c;

    public static int join = 0x7f0f009d;

    public static int language = 0x7f0f009e;

    public static int length_cm = 0x7f0f009f;

    public static int line = 0x7f0f00a0;

    public static int list = 0x7f0f00a1;

    public static int location = 0x7f0f00a2;

    public static int login = 0x7f0f00a3;

    public static int login_can_not_be_empty = 0x7f0f00a4;

    public static int login_screen = 0x7f0f00a5;

    public static int logout = 0x7f0f00a6;

    public static int menu = 0x7f0f00e1;

    public static int name = 0x7f0f00e2;

    public static int new_quantity = 0x7f0f00e4;

    public static int new_step = 0x7f0f00e5;

    public static int no_internet_connection = 0x7f0f00e6;

    public static int notes = 0x7f0f00e9;

    public static int number_of_packages = 0x7f0f00ea;

    public static int occupied = 0x7f0f00eb;

    public static int operation_deleted_successfully = 0x7f0f00ec;

    public static int operations = 0x7f0f00ed;

    public static int package_type = 0x7f0f00ee;

    public static int packages = 0x7f0f00ef;

    public static int pallets = 0x7f0f00f0;

    public static int parcel_number = 0x7f0f00f1;

    public static int picked_quantity = 0x7f0f00f2;

    public static int position_in_cart = 0x7f0f00f3;

    public static int post = 0x7f0f00f4;

    public static int postingDate = 0x7f0f00f5;

    public static int postpone = 0x7f0f00f6;

    public static int press_back_again_to_exit = 0x7f0f00f8;

    public static int producer_model = 0x7f0f00f9;

    public static int production_date = 0x7f0f00fa;

    public static int production_order_no_short = 0x7f0f00fb;

    public static int production_order_short = 0x7f0f00fc;

    public static int putAway_transactions = 0x7f0f00fd;

    public static int quantity = 0x7f0f00fe;

    public static int quantity_on_pallet = 0x7f0f00ff;

    public static int receipt = 0x7f0f0102;

    public static int receipt_workflow = 0x7f0f0103;

    public static int receiver = 0x7f0f0104;

    public static int recommended_warehouse_locations = 0x7f0f0105;

    public static int refresh = 0x7f0f0106;

    public static int remaining_quantity = 0x7f0f0107;

    public static int remaining_quantity_from = 0x7f0f0108;

    public static int remaining_quantity_to = 0x7f0f0109;

    public static int return_home = 0x7f0f010a;

    public static int return_label = 0x7f0f010b;

    public static int save = 0x7f0f010c;

    public static int scan_qr_to_login = 0x7f0f010d;

    public static int search = 0x7f0f010e;

    public static int serialNo = 0x7f0f0111;

    public static int session_token_error = 0x7f0f0112;

    public static int settings = 0x7f0f0113;

    public static int settings_saved = 0x7f0f0114;

    public static int shipment = 0x7f0f0115;

    public static int shipment_address = 0x7f0f0116;

    public static int shipment_transactions = 0x7f0f0117;

    public static int show = 0x7f0f0118;

    public static int skip = 0x7f0f0119;

    public static int slot_size = 0x7f0f011a;

    public static int sn = 0x7f0f011b;

    public static int sscc = 0x7f0f011d;

    public static int status = 0x7f0f0121;

    public static int step = 0x7f0f0123;

    public static int step_back = 0x7f0f0124;

    public static int task_list = 0x7f0f0128;

    public static int tasks = 0x7f0f0129;

    public static int timeout_error = 0x7f0f012b;

    public static int toBatchNo = 0x7f0f012c;

    public static int toLogisticUnit = 0x7f0f012d;

    public static int toWarehouse = 0x7f0f012e;

    public static int to_location = 0x7f0f012f;

    public static int to_sscc = 0x7f0f0130;

    public static int total_lu = 0x7f0f0133;

    public static int total_sn = 0x7f0f0134;

    public static int update_required = 0x7f0f0135;

    public static int variant = 0x7f0f0138;

    public static int vehicleRegistrationNo = 0x7f0f0139;

    public static int vehicle_registration_no = 0x7f0f013a;

    public static int warehouse = 0x7f0f013b;

    public static int warehouse_class = 0x7f0f013c;

    public static int weight = 0x7f0f013d;

    public static int width_cm = 0x7f0f013e;

    public static int work_center = 0x7f0f013f;

    public static int restart = 0x7f0f0140;

    public static int login_title = 0x7f0f0141;

    public static int login_field_label_text = 0x7f0f0142;

    public static int login_field_placeholder_text = 0x7f0f0143;

    public static int login_button_text = 0x7f0f0144;
  }

  public static final class style {
    private style() {}

    public static int Theme_Wms = 0x7f10012e;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f120000;

    public static int data_extraction_rules = 0x7f120001;

    public static int file_paths = 0x7f120002;
  }
}
