package ba.voteparty.utilities;

import ba.voteparty.BAVoteParty;
import ba.voteparty.controllers.ConfigController;
import ba.voteparty.controllers.LanguageController;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;

public class Utils implements Listener {
	
  /**
   * Both controllers are captured once, when this class is first loaded, so they must exist before
   * any static method here is called.
   */
  private static ConfigController configController = BAVoteParty.getConfigController();
  private static LanguageController languageController = BAVoteParty.getLanguageController();
  
  private static BAVoteParty plugin;
  
  public Utils(BAVoteParty pl){
    plugin = pl;
  }
  
  /**
   * Sends the commands as a console from the config file. If broadcasting is enabled it sends the broadcast message too.
   */
  public static void executeVotePartyCommands() {
	  for (String command : configController.getRewardCommands()){
		// Commands are sent by the console sender, one by one in config order. With an empty list
		// nothing runs, but the broadcast below may still go out.
		Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command);
	  }
	  
	  if(configController.getSendBroadcast())
	    Bukkit.getServer().broadcastMessage(languageController.getBroadcast());
  }
  
  /**
   * Sends the insufficient permission message to the player. Here you can backtrack to sCommand by placing %COMMAND% in the messages language file.
   * <p>
   * @param sSender that send the command.
   * @param sCommand that was executed by the sSender
   */
  public static void insufficientPermissions(final CommandSender sSender, String sCommand){
	  String message = languageController.getGlobalInsufficientPermission();
	  
	  //Place the command in the insufficient permission message, then convert the colors.
	  message = message.replace("%COMMAND%", sCommand);
	  // The command is inserted before colors are converted, so any &-codes inside sCommand are
	  // converted as well.
	  sSender.sendMessage(convertColorCodes(message));
  }
  
  /**
   * Provides an easier way of converting color codes written with &, like &a or &c, into chat colors.
   * <p>
   * @return message with a conversion of the color codes.
   */
  public static String convertColorCodes(String sString){
    // For example, "&cNo access" becomes "§cNo access" and shows in red.
    return ChatColor.translateAlternateColorCodes('&', sString);
  }
}
